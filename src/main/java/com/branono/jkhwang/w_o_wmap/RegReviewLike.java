package com.branono.jkhwang.w_o_wmap;

import com.android.volley.Response;

/**
 * Adds one like to a post. Reply {"success": ...}.
 */
public class RegReviewLike extends ContentServerRequest {
    public RegReviewLike(int postID, Response.Listener<String> listener) {
        super("RegReviewLike.php", listener,
                "postID", Integer.toString(postID));
    }
}
