package com.branono.jkhwang.w_o_wmap.Adapter;

/**
 * Told when a row is picked up or let go; ItemTouchHelper.ACTION_STATE_IDLE means let go.
 */
public interface DragControllerActions {
    void onSelectedChanged(int actionsState);
}
