/*
 * Callback the study adapter invokes with the position of a tapped card.
 */
package com.branono.jkhwang.w_o_wmap.StudyAdapter;

public interface ItemClickInterface {
    void onItemClicked(int position);
}
