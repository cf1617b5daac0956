package com.branono.jkhwang.w_o_wmap.StudyAdapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branono.jkhwang.w_o_wmap.R;

/**
 * Looks up the card's views once, at creation. Each id must exist in the inflated layout with the
 * widget type of its field.
 */
public class StudyContentHolder extends RecyclerView.ViewHolder {

    public ImageView mYoutubeImage;
    public TextView mYoutubeTitle;
    public CardView mYoutubeCardView;

    public StudyContentHolder(View itemView) {
        super(itemView);

        mYoutubeImage = itemView.findViewById(R.id.youtubeImage);
        mYoutubeTitle = itemView.findViewById(R.id.youtubeTitle);
        mYoutubeCardView = itemView.findViewById(R.id.youtubeCardView);
    }
}
