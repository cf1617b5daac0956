/*
 * Keeps the sentences as an ordered list of ContentData and binds each one to a row that shows its
 * text. ItemTouchHelperCallback calls onItemMove while a row is dragged, and the owning screen
 * calls add, get, onItemDismiss and onItemRestore. Each change edits the list first and then tells
 * RecyclerView about the same change, so the rows stay in step with the data. Positions are list
 * indices from 0 to getItemCount() - 1.
 */
package com.branono.jkhwang.w_o_wmap.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branono.jkhwang.w_o_wmap.R;
import com.branono.jkhwang.w_o_wmap.ReviewAdapter.OnStartDragListener;

import java.util.ArrayList;

/**
 * The sentences being put in order. A long press on a row starts its drag through the
 * OnStartDragListener; a tap is passed to delegate.
 */
public class SortContentAdapter extends RecyclerView.Adapter<SortContentAdapter.SortContentHolder> {

    private ArrayList<ContentData> items = new ArrayList<>();
    /**
     * Must be set before the first tap, because the click listener calls it with no null check.
     */
    public ItemClickInterface delegate;

    private OnStartDragListener dragStartListener;

    public SortContentAdapter(Context context, OnStartDragListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    @Override
    public SortContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sort_content, parent, false);
        return new SortContentHolder(view);
    }

    @Override
    public void onBindViewHolder(final SortContentHolder holder, int position) {
        holder.mContentText.setText(items.get(position).getContent());
        // The listeners are set again on every bind because holders are recycled for other
        // positions.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                dragStartListener.onStartDrag(holder);
                // Returning true consumes the long press, so no click follows the start of a drag.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped, not when it was bound, so a row
                // moved by a drag reports where it is now (for example "2").
                delegate.onItemClicked(String.valueOf(holder.getAdapterPosition()));
            }
        });
    }

    public void add(ContentData item) {
        items.add(item);
        // The new item is always last, so after adding to a list of three the inserted position is
        // 3.
        notifyItemInserted(items.size() - 1);
    }

    public ContentData get(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Moves the row at fromPosition to toPosition; the rows between shift by one. */
    public void onItemMove(int fromPosition, int toPosition) {
        // Removing first and then inserting works in both directions: with [A, B, C, D], a move
        // from 0 to 2 gives [B, C, D] and then [B, C, A, D]. Both positions must already be in
        // range.
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        items.remove(position);
        // The position must exist, or remove throws IndexOutOfBoundsException.
        notifyItemRemoved(position);
    }

    /** Puts data in place of the row at position. */
    public void onItemRestore(int position, ContentData data) {
        // set replaces the item, so the size stays the same and only that row is redrawn.
        items.set(position, data);
        notifyItemChanged(position);
    }

    static class SortContentHolder extends RecyclerView.ViewHolder {
        TextView mContentText;

        SortContentHolder(View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding does not search the layout again.
            mContentText = itemView.findViewById(R.id.sortContentText);
        }
    }
}
