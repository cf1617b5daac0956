package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Stores an article as a new post, with a new postID, no likes and no correction. Reply {"success": ...}.
 */
public class RegReviewContent extends ContentServerRequest {
    public RegReviewContent(String userCode, String userNickname, String userSection, String userMap, String userWriting, Response.Listener<String> listener) {
        super("RegReviewContent.php", listener,
                "userCode", userCode, "userNickname", userNickname, "userSection", userSection, "userMap", userMap, "userWriting", userWriting);
    }
}
