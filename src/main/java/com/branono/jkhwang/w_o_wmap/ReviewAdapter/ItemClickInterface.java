/*
 * Callbacks the review adapter invokes when a card's text or its like box is tapped.
 */
package com.branono.jkhwang.w_o_wmap.ReviewAdapter;

public interface ItemClickInterface {
    void onItemClicked(int PostId, String wordCode, String NickName, String section, String mapCode, String content, String correct);
    void onLikeFlgClicked(int postID, int position);
}
