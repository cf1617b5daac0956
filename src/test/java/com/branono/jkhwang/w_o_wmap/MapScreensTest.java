/*
 * Robolectric tests of the writing maps against the content server. A saved slot must reach the
 * server and come back on a new screen. A slot whose editor is open must refuse a friend of the
 * same group until the editor is left. The map's entrance must hand every slot to
 * SentenceAlignmentActivity. writeSlot plays the editor round trip the map relies on, and
 * writeWithFriends runs the whole flow for any map given its button, class, name and slot views in
 * content-index order.
 */
package com.branono.jkhwang.w_o_wmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest extends ContentServerTest {

    /** Taps a slot, writes the text in the editor that opens and saves it back to the map. */
    private static Intent writeSlot(Activity map, int slotId, String text) throws Exception {
        map.findViewById(slotId).performClick();
        Intent editor = waitForStarted(map);
        assertEquals(WritingMapActivity.class.getName(), editor.getComponent().getClassName());
        WritingMapActivity writing = Robolectric.buildActivity(WritingMapActivity.class, editor).setup().get();
        ((EditText) writing.findViewById(R.id.writingText)).setText(text);
        writing.findViewById(R.id.saveButton).performClick();
        // Feeds the editor's result code and intent back to the map, as the system would on
        // finish; without it the map never sees the saved text.
        shadowOf(map).receiveResult(editor, shadowOf(writing).getResultCode(), shadowOf(writing).getResultIntent());
        return editor;
    }

    private static void writeWithFriends(int mapButton, Class<? extends Activity> mapClass, String mapName, int... slotIds) throws Exception {
        // Each map gets its own group code, so rows another test leaves on the server for this
        // class cannot answer these polls.
        setUser("group-" + mapName, "민수", "experience");
        Activity chooser = Robolectric.buildActivity(WowMapSelectActivity.class).setup().get();
        chooser.findViewById(mapButton).performClick();
        Intent opened = shadowOf(chooser).getNextStartedActivity();
        assertEquals(mapClass.getName(), opened.getComponent().getClassName());
        assertEquals(mapName, WowSingletonClass.getInstance().getUserMap());

        Activity map = Robolectric.buildActivity(mapClass, opened).setup().get();
        // The last slot is written, so its contentIndex is slotIds.length - 1: 3 for the four
        // ladder slots, 7 for the eight pound slots.
        int last = slotIds.length - 1;
        Intent editor = writeSlot(map, slotIds[last], "바다에 갔다.");
        assertEquals(last, editor.getIntExtra("contentIndex", -1));
        assertEquals("", editor.getStringExtra("contentText"));
        assertEquals("바다에 갔다.", text(map, slotIds[last]));
        // The save reaches the server asynchronously; the poll waits until that slot's row holds
        // the text with status r.
        waitUntil(() -> post("requestContents.php", "userCode", "group-" + mapName, "userSection", "experience",
                "userMap", mapName).contains("\"userContentIndex\":\"" + last + "\",\"userContentStatus\":\"r\",\"userContent\":\"바다에 갔다.\""));

        // A second screen of the same map must load the saved text from the server.
        Activity again = Robolectric.buildActivity(mapClass, opened).setup().get();
        waitUntil(() -> text(again, slotIds[last]).equals("바다에 갔다."));

        // 민수 opens the editor on the first slot and keeps it: a friend may not write there.
        map.findViewById(slotIds[0]).performClick();
        // This editor is started but never finished, so the first slot stays taken while the
        // nickname changes below.
        Intent kept = waitForStarted(map);
        setUser("group-" + mapName, "영희", "experience");
        Activity friend = Robolectric.buildActivity(mapClass, opened).setup().get();
        friend.findViewById(slotIds[0]).performClick();
        waitForDialog("친구가 작성 중이에요.");
        assertNull(shadowOf(friend).getNextStartedActivity());

        // 민수 leaves the editor with Back: the slot is free again.
        WritingMapActivity left = Robolectric.buildActivity(WritingMapActivity.class, kept).setup().get();
        left.onBackPressed();
        // Back leaves no result intent; passing that cancelled result to the map must free the
        // slot, which the poll sees as status r again.
        shadowOf(map).receiveResult(kept, shadowOf(left).getResultCode(), shadowOf(left).getResultIntent());
        waitUntil(() -> post("CheckContentStatus.php", "userCode", "group-" + mapName, "userSection", "experience",
                "userMap", mapName, "userContentIndex", "0", "userContentStatus", "r").contains("true"));
        friend.findViewById(slotIds[0]).performClick();
        assertEquals(0, waitForStarted(friend).getIntExtra("contentIndex", -1));

        again.findViewById(R.id.entranceButton).performClick();
        Intent sentences = shadowOf(again).getNextStartedActivity();
        assertEquals(SentenceAlignmentActivity.class.getName(), sentences.getComponent().getClassName());
        for (int i = 0; i < slotIds.length; i++) {
            // Extras are numbered from content1, one per slot, with unwritten slots as empty
            // strings.
            assertEquals(i == last ? "바다에 갔다." : "", sentences.getStringExtra("content" + (i + 1)));
        }
        assertFalse(sentences.hasExtra("content" + (slotIds.length + 1)));
    }

    @Test
    public void ladderMapIsWrittenWithFriends() throws Exception {
        writeWithFriends(R.id.ladderButton, LadderMapActivity.class, "ladder",
                R.id.ladderText1, R.id.ladderText2, R.id.ladderText3, R.id.ladderText4);
    }

    @Test
    public void newMapsAreWrittenWithFriends() throws Exception {
        writeWithFriends(R.id.poundButton, PoundMapActivity.class, "pound", R.id.poundText1, R.id.poundText2,
                R.id.poundText3, R.id.poundText4, R.id.poundText5, R.id.poundText6, R.id.poundText7, R.id.poundText8);
    }

    @Test
    public void aSavedSlotIsFreeForFriendsAndKeptApartFromOtherGroups() throws Exception {
        // The arrow screen is built without the chooser, so the map name is set directly.
        WowSingletonClass.getInstance().setUserMap("arrow");
        setUser("group-rules", "민수", "experience");
        writeSlot(Robolectric.buildActivity(ArrowMapActivity.class).setup().get(), R.id.arrowText2, "첫 문장");
        waitUntil(() -> post("CheckContentStatus.php", "userCode", "group-rules", "userSection", "experience",
                "userMap", "arrow", "userContentIndex", "1", "userContentStatus", "r").contains("true"));

        setUser("group-rules", "영희", "experience");
        Activity friend = Robolectric.buildActivity(ArrowMapActivity.class).setup().get();
        friend.findViewById(R.id.arrowText2).performClick();
        assertEquals("첫 문장", waitForStarted(friend).getStringExtra("contentText"));
        // After the friend opens the editor, the server reports the slot as w.
        assertTrue(post("CheckContentStatus.php", "userCode", "group-rules", "userSection", "experience",
                "userMap", "arrow", "userContentIndex", "1", "userContentStatus", "w").contains("true"));

        setUser("group-other", "철수", "experience");
        Activity other = Robolectric.buildActivity(ArrowMapActivity.class).setup().get();
        other.findViewById(R.id.arrowText2).performClick();
        // Another group sees the same slot of the same map empty.
        assertEquals("", waitForStarted(other).getStringExtra("contentText"));
    }
}
