package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Asks for the posts of a group in a section. Reply {"response": [{"postID", "userCode", "userNickname", "userSection", "userMap", "userContent", "postCorrect", "likeCount"}, ...]}.
 */
public class RecallReviewContent extends ContentServerRequest {
    public RecallReviewContent(String userCode, String userSection, Response.Listener<String> listener) {
        super("RecallReviewContent.php", listener,
                "userCode", userCode, "userSection", userSection);
    }
}
