package com.branono.jkhwang.w_o_wmap.Adapter;

/**
 * The buttons behind a swiped row: the left one edits the row, the right one deletes it.
 */
public interface SwipeControllerActions {
    void onLeftClicked(int position);
    void onRightClicked(int position);
}
