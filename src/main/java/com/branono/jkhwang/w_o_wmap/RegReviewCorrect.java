package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Stores the teacher's correction on a post. Reply {"success": ...}.
 */
public class RegReviewCorrect extends ContentServerRequest {
    public RegReviewCorrect(int postID, String correct, Response.Listener<String> listener) {
        super("RegReviewCorrect.php", listener,
                "postID", Integer.toString(postID), "postCorrect", correct);
    }
}
