package com.branono.jkhwang.w_o_wmap.Adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag and swipe for SortContentAdapter. A dragged row moves up or down. A row swiped to the left
 * stops with two buttons showing behind it, drawn by onDraw: edit (left) and delete (right). The
 * next tap on the list presses the button under it, if any, and closes the buttons.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback implements RecyclerView.OnItemTouchListener {

    private static final float BUTTON_WIDTH_DP = 72;

    private final SortContentAdapter adapter;
    private final SwipeControllerActions swipeActions;
    private final DragControllerActions dragActions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The row whose buttons show, or null. */
    private RecyclerView.ViewHolder swipedHolder;

    public ItemTouchHelperCallback(SortContentAdapter adapter, SwipeControllerActions swipeActions,
                                   DragControllerActions dragActions) {
        this.adapter = adapter;
        this.swipeActions = swipeActions;
        this.dragActions = dragActions;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    /** A long press starts the drag through the adapter's OnStartDragListener instead. */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (swipedHolder != null) {
            closeButtons();
        }
        swipedHolder = viewHolder;
        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.getParent();
        recyclerView.removeOnItemTouchListener(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.invalidate();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        dragActions.onSelectedChanged(actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder == swipedHolder) {
            swipedHolder = null;
        }
    }

    /** A swiped row goes no further left than the width of the two buttons. */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            dX = Math.max(dX, -2 * buttonWidth(viewHolder.itemView));
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    /** Draws the buttons of the swiped row, under the rows. */
    public void onDraw(Canvas c) {
        if (swipedHolder == null) {
            return;
        }
        drawButton(c, button(0), Color.rgb(0x19, 0x76, 0xD2), "수정");
        drawButton(c, button(1), Color.rgb(0xD3, 0x2F, 0x2F), "삭제");
    }

    private void drawButton(Canvas c, RectF rect, int color, String label) {
        paint.setColor(color);
        c.drawRect(rect, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(rect.height() / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        c.drawText(label, rect.centerX(), rect.centerY() + paint.getTextSize() / 3, paint);
    }

    /** Button 0 (edit) and 1 (delete), at the right end of the swiped row. */
    private RectF button(int which) {
        View row = swipedHolder.itemView;
        float width = buttonWidth(row);
        float left = row.getRight() - (2 - which) * width;
        return new RectF(left, row.getTop(), left + width, row.getBottom());
    }

    private static float buttonWidth(View row) {
        return BUTTON_WIDTH_DP * row.getResources().getDisplayMetrics().density;
    }

    private void closeButtons() {
        RecyclerView.ViewHolder holder = swipedHolder;
        swipedHolder = null;
        adapter.notifyItemChanged(holder.getAdapterPosition());
    }

    /**
     * While buttons show, the list's touches come here and not to the rows. A tap may end here or
     * in onTouchEvent, as RecyclerView hands it on.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        boolean buttonsShow = swipedHolder != null;
        onTouchEvent(recyclerView, event);
        return buttonsShow;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || swipedHolder == null) {
            return;
        }
        int position = swipedHolder.getAdapterPosition();
        boolean edit = button(0).contains(event.getX(), event.getY());
        boolean delete = button(1).contains(event.getX(), event.getY());
        closeButtons();
        if (edit) {
            swipeActions.onLeftClicked(position);
        } else if (delete) {
            swipeActions.onRightClicked(position);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
