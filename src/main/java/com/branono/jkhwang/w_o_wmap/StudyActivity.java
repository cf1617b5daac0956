/*
 * Lists study videos from two parallel string arrays and opens a tapped one on YouTube. onCreate
 * pairs each ID with the title at the same index, adds them to the adapter and sets itself as the
 * adapter's delegate, so a tap comes back to onItemClicked, which reads the ID stored at that
 * position.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branono.jkhwang.w_o_wmap.StudyAdapter.ItemClickInterface;
import com.branono.jkhwang.w_o_wmap.StudyAdapter.StudyContentAdapter;
import com.branono.jkhwang.w_o_wmap.StudyAdapter.StudyContentData;

/**
 * Study videos from res/values/study_videos.xml. A tap on a card opens its video on YouTube.
 */
public class StudyActivity extends AppCompatActivity implements ItemClickInterface {

    private StudyContentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);

        mAdapter = new StudyContentAdapter(this);
        mAdapter.delegate = this;
        String[] youtubeIDs = getResources().getStringArray(R.array.study_youtube_ids);
        String[] youtubeTitles = getResources().getStringArray(R.array.study_youtube_titles);
        // The ID array sets the count; the titles array needs at least as many entries, or
        // indexing it throws.
        for (int i = 0; i < youtubeIDs.length; i++) {
            StudyContentData data = new StudyContentData();
            data.setYoutubeID(youtubeIDs[i]);
            data.setYoutubeTitle(youtubeTitles[i]);
            mAdapter.add(data);
        }

        RecyclerView recyclerView = findViewById(R.id.studyRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClicked(int position) {
        String youtubeID = mAdapter.get(position).getYoutubeID();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtubeID)));
    }
}
