package com.branono.jkhwang.w_o_wmap.Adapter;

/**
 * Told of a tapped sentence row, by its adapter position.
 */
public interface ItemClickInterface {
    void onItemClicked(String position);
}
