/*
 * Holds the views of one review card, looked up once when the holder is created so that each later
 * bind only sets text, check state and listeners. The adapter reads and writes these public fields
 * directly whenever it binds a row to this holder.
 */
package com.branono.jkhwang.w_o_wmap.ReviewAdapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.branono.jkhwang.w_o_wmap.R;

public class FriendsWritingHolder extends RecyclerView.ViewHolder {

    public TextView mReviewContent;
    public TextView mReviewNickname;
    public CheckBox mReviewLikeFlag;
    public TextView mReviewLikeCount;
    public CardView mReviewCardView;

    public FriendsWritingHolder(View itemView) {
        super(itemView);

        mReviewContent = itemView.findViewById(R.id.reviewContentText);
        mReviewNickname = itemView.findViewById(R.id.reviewContentWriter);
        // Each id must exist in the inflated layout with the widget type of its field.
        mReviewLikeFlag = itemView.findViewById(R.id.likeFlag);
        mReviewLikeCount = itemView.findViewById(R.id.likeCount);
        mReviewCardView = itemView.findViewById(R.id.reviewCardview);
    }
}
