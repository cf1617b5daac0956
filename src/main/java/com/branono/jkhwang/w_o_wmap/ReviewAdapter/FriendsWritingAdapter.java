/*
 * Feeds a RecyclerView with review cards: each ReviewContentData passed to add is kept in list
 * order and shown as one card with nickname, text and like count. Taps are not handled here but
 * passed to the delegate, which must be set before any card is tapped. The delegate can then call
 * updateLikeCountPlusOne with the position it was given, to bump and redraw that item's count.
 */
package com.branono.jkhwang.w_o_wmap.ReviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branono.jkhwang.w_o_wmap.R;

import java.util.ArrayList;

public class FriendsWritingAdapter extends RecyclerView.Adapter<FriendsWritingHolder> {

    // 표시할 data들을 담아둘 ArrayList를 생성한다
    private ArrayList<ReviewContentData> items = new ArrayList<>();
    private Context context;
    public ItemClickInterface delegate;

    private OnStartDragListener dragStartListener;

    // FriendsWritingAdapter 생성자
    public FriendsWritingAdapter(Context context, OnStartDragListener dragStartListener) {
        this.context = context;
        this.dragStartListener = dragStartListener;
    }

    @Override
    public FriendsWritingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 새로운 view 생성
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_friends_writing_review, parent, false);
        return new FriendsWritingHolder(view);
    }

    @Override
    public void onBindViewHolder(final FriendsWritingHolder holder, final int position) {
        // Position indexes straight into items, so it lies between 0 and getItemCount() minus one.
        final ReviewContentData item = items.get(position);
        holder.mReviewNickname.setText(item.getNickname());
        holder.mReviewContent.setText(item.getContent());
        holder.mReviewLikeCount.setText(String.valueOf(item.getLikeCount()));
        // The like box is set checked on every bind, whatever the item holds.
        holder.mReviewLikeFlag.setChecked(true);

        holder.mReviewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards all of the bound item's fields in the order the interface declares
                // them, so the receiver need not look the item up.
                delegate.onItemClicked(item.getPostID(), item.getCode(), item.getNickname(), item.getSection(), item.getMap(), item.getContent(), item.getCorrect());
            }
        });

        holder.mReviewLikeFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this card was bound; the delegate can pass
                // it back to updateLikeCountPlusOne.
                delegate.onLikeFlgClicked(item.getPostID(), position);
            }
        });
    }

    public void add(ReviewContentData item) {
        items.add(item);
        // notifyDataSetChanged redraws every row, not just the added one.
        notifyDataSetChanged();
    }

    public ReviewContentData get(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Example: a stored count of 4 becomes 5, is written back into the item, and 5 is returned; a
     * position outside the list throws IndexOutOfBoundsException.
     */
    public int updateLikeCountPlusOne(int position) {
        int newLikeCount;
        newLikeCount = items.get(position).getLikeCount()+1;
        items.get(position).setLikeCount(newLikeCount);
        notifyDataSetChanged();
        return newLikeCount;
    }

}
