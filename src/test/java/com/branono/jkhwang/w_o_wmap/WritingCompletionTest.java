/*
 * Drives WritingCompletionActivity with a fixed sentence join under "sumContents" and a user code,
 * section and map set before each test. One test saves an edited article, reopens to find it,
 * resets to the joined text after confirming and enters evaluation with that text in the local
 * database; the other shows an empty article is refused.
 */
package com.branono.jkhwang.w_o_wmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WritingCompletionTest {

    /**
     * The leading space is part of the expected text, which the tests compare exactly.
     */
    private static final Intent JOINED = new Intent().putExtra("sumContents", " 하나. 둘.");

    @Before
    public void setUser() {
        WowSingletonClass wow = WowSingletonClass.getInstance();
        wow.setUserCode("group-article");
        wow.setUserSection("opinion");
        wow.setUserMap("mouse");
    }

    private static WritingCompletionActivity open() {
        // A copy of JOINED is passed, so no activity can change the shared static intent.
        return Robolectric.buildActivity(WritingCompletionActivity.class, new Intent(JOINED)).setup().get();
    }

    private static EditText article(WritingCompletionActivity activity) {
        return (EditText) activity.findViewById(R.id.articleText);
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void articleIsSavedKeptAcrossVisitsResetAndEvaluated() {
        WritingCompletionActivity first = open();
        assertEquals(" 하나. 둘.", article(first).getText().toString());
        article(first).setText("나의 글.");
        first.findViewById(R.id.restoreButton).performClick();
        assertEquals("저장 되었습니다.", latestMessage());

        // A fresh activity with the same intent shows the saved text, not the joined one, so the
        // save outlived the first instance.
        WritingCompletionActivity again = open();
        assertEquals("나의 글.", article(again).getText().toString());
        assertEquals("이전에 저장된 글입니다.", latestMessage());

        again.findViewById(R.id.resetWritingButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work that the confirm button queued on the main looper run before the text
        // is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 하나. 둘.", article(again).getText().toString());

        again.findViewById(R.id.entranceButton).performClick();
        assertEquals(WritingEvaluationActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The read uses the code, section and map from setUser and must find the reset text after
        // entrance.
        assertEquals(" 하나. 둘.", new WowMapMySQLiteOpenHelper(RuntimeEnvironment.getApplication())
                .recallWowMapMyWritingDB("group-article", "opinion", "mouse"));
    }

    @Test
    public void emptyArticleIsRefused() {
        WritingCompletionActivity activity = open();
        article(activity).setText("");
        activity.findViewById(R.id.entranceButton).performClick();
        assertEquals("글을 완성해 주세요.", latestMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
