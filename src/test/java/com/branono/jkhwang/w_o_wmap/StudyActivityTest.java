/*
 * Walks from MainActivity's study button to StudyActivity and checks that its list has one row per
 * video id, with titles in array order, and that tapping a row opens that video's watch page as an
 * ACTION_VIEW intent.
 */
package com.branono.jkhwang.w_o_wmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    @Test
    public void videosAreListedAndACardOpensItsVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.userCodeText)).setText("group-study");
        ((EditText) main.findViewById(R.id.userNicknameText)).setText("민수");
        main.findViewById(R.id.studyButton).performClick();
        // StudyActivity is built from the intent MainActivity started, so it gets whatever extras
        // the study button put there.
        StudyActivity study = Robolectric.buildActivity(StudyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the main looper for 100 ms so that work posted during setup is done before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        String[] ids = study.getResources().getStringArray(R.array.study_youtube_ids);
        String[] titles = study.getResources().getStringArray(R.array.study_youtube_titles);
        RecyclerView list = (RecyclerView) study.findViewById(R.id.studyRecyclerView);
        assertEquals(ids.length, list.getAdapter().getItemCount());
        // Only rows laid out on screen have child views, so titles are compared for those, while
        // the adapter count covers every id.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.youtubeTitle)).getText().toString());
        }

        // The second row shown is expected to open the video of ids[1].
        list.getChildAt(1).performClick();
        Intent video = shadowOf(study).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + ids[1], video.getDataString());
    }
}
