package com.branono.jkhwang.w_o_wmap.ReviewAdapter;

import android.support.v7.widget.RecyclerView;

/**
 * Implemented by whatever owner starts a drag for a given row.
 */
public interface OnStartDragListener {
    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
