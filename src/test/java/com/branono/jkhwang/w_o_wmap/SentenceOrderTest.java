/*
 * Robolectric tests of the sentence ordering screen. fromMap builds the intent a map screen sends,
 * shown reads the adapter, and stored reads the local SQLite rows kept under the group, section
 * and map set in setUser. Synthetic MotionEvents, each followed by idle time and a drawn frame,
 * drag a row and swipe rows open to press their edit or delete buttons. A second test covers the
 * question asked when a map's sentences differ from the stored ones.
 */
package com.branono.jkhwang.w_o_wmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SentenceOrderTest {

    /**
     * Down time of the current gesture; every MOVE and UP event must carry the time of its DOWN.
     */
    private long downTime;

    @Before
    public void setUser() {
        // These three values key the rows stored() reads, so they must match what the screen
        // stores under.
        WowSingletonClass wow = WowSingletonClass.getInstance();
        wow.setUserCode("group-sort");
        wow.setUserSection("explain");
        wow.setUserMap("ladder");
    }

    private static Intent fromMap(String... contents) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SentenceAlignmentActivity.class);
        for (int i = 0; i < contents.length; i++) {
            intent.putExtra("content" + (i + 1), contents[i]);
        }
        return intent;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> shown(SentenceAlignmentActivity activity) {
        List<String> sentences = new ArrayList<>();
        for (int i = 0; i < activity.mAdapter.getItemCount(); i++) {
            sentences.add(activity.mAdapter.get(i).getContent());
        }
        return sentences;
    }

    private static List<String> stored(int count) {
        WowMapMySQLiteOpenHelper helper = new WowMapMySQLiteOpenHelper(RuntimeEnvironment.getApplication());
        List<String> sentences = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            sentences.add(helper.recallWowMapMySentenceDB("group-sort", "explain", "ladder", i));
        }
        return sentences;
    }

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
        // Each event is followed by 20 ms of idle time and a frame, so handlers that post work or
        // animate see time pass between events.
        frame(view, 20);
    }

    /** Lets time pass, then draws the list as the next frame would. */
    private static void frame(View list, long millis) {
        idle(millis);
        // Drawing into an offscreen bitmap of the list's size runs the drawing-time code a real
        // frame would; the list must already be laid out, or the zero size makes createBitmap
        // throw.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Swipes a row to the left, then taps the button behind it: 0 edit, 1 delete. */
    private void swipeAndPress(RecyclerView list, int row, int button) {
        View child = list.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        float width = list.getWidth();
        touch(list, MotionEvent.ACTION_DOWN, width - 10, y);
        for (int step = 1; step <= 10; step++) {
            // Ten moves of 8% of the width each, starting 10 px from the right edge, carry the row
            // 80% of the width to the left.
            touch(list, MotionEvent.ACTION_MOVE, width - 10 - step * width * 0.08f, y);
        }
        touch(list, MotionEvent.ACTION_UP, width - 10 - width * 0.8f, y);
        frame(list, 1000);
        float buttonWidth = 72 * list.getResources().getDisplayMetrics().density;
        // Buttons are 72 dp wide at the right edge: button 0 is hit 1.5 widths from the edge,
        // button 1 half a width; at density 1 and width 320 that is x 212 and 284.
        touch(list, MotionEvent.ACTION_DOWN, width - (1.5f - button) * buttonWidth, y);
        touch(list, MotionEvent.ACTION_UP, width - (1.5f - button) * buttonWidth, y);
        idle(1000);
    }

    @Test
    public void sentencesAreOrderedEditedDeletedAddedAndJoined() {
        SentenceAlignmentActivity activity = Robolectric.buildActivity(SentenceAlignmentActivity.class,
                fromMap("하나.", "둘.", "", "넷.")).setup().get();
        idle(100);
        // The empty third sentence is left out of the list but still stored in its place.
        assertEquals(Arrays.asList("하나.", "둘.", "넷."), shown(activity));
        assertEquals(Arrays.asList("하나.", "둘.", "", "넷."), stored(4));

        // A long press picks the first row up; dragged below the second, it takes that place.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sortRecyclerview);
        View first = list.getChildAt(0);
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Holding still for a second turns the touch into a long press before the drag starts.
        idle(1000);
        // Fifteen moves of a tenth of a row height carry the finger 1.5 rows down, past the middle
        // of the second row.
        for (int step = 1; step <= 15; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.1f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f);
        idle(1000);
        assertEquals(Arrays.asList("둘.", "하나.", "넷."), shown(activity));
        assertEquals(Arrays.asList("둘.", "하나.", "넷."), stored(3));

        swipeAndPress(list, 1, 0);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(WritingSortActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("하나.", editor.getStringExtra("contentText"));
        Activity writing = Robolectric.buildActivity(WritingSortActivity.class, editor).setup().get();
        ((EditText) writing.findViewById(R.id.writingText)).setText("첫째.");
        writing.findViewById(R.id.saveButton).performClick();
        // The editor hands back the text with the row's index, and the row is replaced in place.
        shadowOf(activity).receiveResult(editor, shadowOf(writing).getResultCode(), shadowOf(writing).getResultIntent());
        assertEquals(Arrays.asList("둘.", "첫째.", "넷."), shown(activity));

        swipeAndPress(list, 0, 1);
        assertEquals(Arrays.asList("첫째.", "넷."), shown(activity));

        activity.findViewById(R.id.addSentenceButton).performClick();
        assertEquals(3, activity.mAdapter.getItemCount());

        activity.findViewById(R.id.entranceButton).performClick();
        Intent completion = shadowOf(activity).getNextStartedActivity();
        assertEquals(WritingCompletionActivity.class.getName(), completion.getComponent().getClassName());
        // The joined text goes to the completion screen under sumContents, the extra ReviewTest
        // opens that screen with.
        assertEquals(" 첫째. 넷. ", completion.getStringExtra("sumContents"));
    }

    @Test
    public void otherMapSentencesAskWhetherToReset() {
        Robolectric.buildActivity(SentenceAlignmentActivity.class, fromMap("가.", "나.", "다.", "라.")).setup();
        // The first opening shows no question; its sentences become the stored ones that the next
        // openings are compared with.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SentenceAlignmentActivity reset = Robolectric.buildActivity(SentenceAlignmentActivity.class,
                fromMap("마.", "바.", "사.", "아.")).setup().get();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("MAP 문장들과 다릅니다. 초기화 할까요?", shadowOf(question).getMessage().toString());
        // Confirming the reset replaces both the list and the stored rows with the map's
        // sentences.
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Arrays.asList("마.", "바.", "사.", "아."), shown(reset));
        assertEquals(Arrays.asList("마.", "바.", "사.", "아."), stored(4));

        SentenceAlignmentActivity kept = Robolectric.buildActivity(SentenceAlignmentActivity.class,
                fromMap("가.", "나.", "다.", "라.")).setup().get();
        // Declining keeps the stored sentences, so the list shows the earlier reset's 마. 바. 사. 아.
        // rather than the map's.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertEquals(Arrays.asList("마.", "바.", "사.", "아."), shown(kept));
    }
}
