package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Asks for one post. Reply {"response": [{"userCode", "userNickname", "userSection", "userMap", "userContent", "postCorrect"}]}, an empty array when there is no such post.
 */
public class RecallReviewContentWithPostID extends ContentServerRequest {
    public RecallReviewContentWithPostID(int postID, Response.Listener<String> listener) {
        super("RecallReviewContentWithPostID.php", listener,
                "postID", Integer.toString(postID));
    }
}
