/*
 * Shows a list of video cards in a RecyclerView: each StudyContentData passed to add is kept in
 * order and bound to a card with a thumbnail and a title. The thumbnail address is built from the
 * item's video id by getYoutubeImageUrl and loaded into the card's image by Glide, using the
 * context given to the constructor. A tap on a card only reports its position to the delegate,
 * which must be set before any card is tapped.
 */
package com.branono.jkhwang.w_o_wmap.StudyAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.branono.jkhwang.w_o_wmap.R;

import java.util.ArrayList;

public class StudyContentAdapter extends RecyclerView.Adapter<StudyContentHolder> {

    // 표시할 data들을 담아둘 ArrayList를 생성한다
    private ArrayList<StudyContentData> items = new ArrayList<>();
    private Context context;
    public ItemClickInterface delegate;

    // StudyContentAdapter 생성자
    public StudyContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public StudyContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 새로운 view 생성
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_study_youtube_list, parent, false);
        return new StudyContentHolder(mView);
    }

    @Override
    public void onBindViewHolder(final StudyContentHolder holder, final int position) {
        final StudyContentData item = items.get(position);
        String imageUrl = getYoutubeImageUrl(item.getYoutubeID());

        // Glide fetches the image asynchronously and fills the holder's view once it arrives.
        Glide.with(context).load(imageUrl).into(holder.mYoutubeImage);
        holder.mYoutubeTitle.setText(item.getYoutubeTitle());

        holder.mYoutubeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this card was bound; the receiver can map
                // it back to its item through get.
                delegate.onItemClicked(position);
            }
        });
    }

    public void add(StudyContentData item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public StudyContentData get(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Concatenates a fixed prefix, the id and the file name 0.jpg; for the id abc the result ends
     * in /vi/abc/0.jpg. The id is neither checked nor encoded, and a null id is appended as the
     * text null.
     */
    public String getYoutubeImageUrl(String code) {
        String url = "https://img.youtube.com/vi/";
        url += code;
        url += "/0.jpg";

        return url;
    }
}
