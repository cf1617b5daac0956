/*
 * Robolectric tests of the start screen and the six card pickers. startWith fills the code,
 * nickname and section fields of a fresh MainActivity. The tests check which picker each card
 * button opens and that the user lands in WowSingletonClass. They also check that an empty code or
 * nickname blocks everything with a dialog, and that each picker cycles through its cards in both
 * directions. CARD_BUTTONS, CARD_PICKERS and CARD_COUNTS are read by the same index, so their
 * orders must match.
 */
package com.branono.jkhwang.w_o_wmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int[] CARD_BUTTONS = {R.id.cardExpressButton, R.id.cardFamilyButton, R.id.cardPictureButton,
            R.id.cardPlaceButton, R.id.cardRightButton, R.id.cardWhenButton};
    private static final Class<?>[] CARD_PICKERS = {WowCardExpressSelectActivity.class, WowCardFamilySelectActivity.class,
            WowCardPictureSelectActivity.class, WowCardPlaceSelectActivity.class, WowCardRightSelectActivity.class,
            WowCardWhenSelectActivity.class};
    /**
     * How many distinct cards each picker holds; stepping exactly this many times must return to
     * the first card.
     */
    private static final int[] CARD_COUNTS = {30, 20, 74, 20, 20, 20};

    private static MainActivity startWith(String code, String nickname, int section) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userCodeText)).setText(code);
        ((EditText) activity.findViewById(R.id.userNicknameText)).setText(nickname);
        ((Spinner) activity.findViewById(R.id.sectionSpinner)).setSelection(section);
        return activity;
    }

    @Test
    public void storesTheUserAndOpensEveryCardPicker() {
        // Spinner position 3 is stored as the section explain, as asserted below.
        MainActivity activity = startWith("group7", "민수", 3);
        for (int i = 0; i < CARD_BUTTONS.length; i++) {
            activity.findViewById(CARD_BUTTONS[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // picker its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(CARD_PICKERS[i].getName(), started.getComponent().getClassName());
        }
        WowSingletonClass wow = WowSingletonClass.getInstance();
        assertEquals("group7", wow.getUserCode());
        assertEquals("민수", wow.getUserNickname());
        assertEquals("explain", wow.getUserSection());
    }

    @Test
    public void emptyCodeOrNicknameShowsDialogAndOpensNothing() {
        // One activity lacks the nickname, the other the code; both must show the same message and
        // start nothing.
        for (MainActivity activity : new MainActivity[]{startWith("group7", "", 0), startWith("", "민수", 0)}) {
            activity.findViewById(R.id.cardFamilyButton).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("모둠 코드와 닉네임을 입력해 주세요.", shadowOf(dialog).getMessage().toString());
        }
    }

    private static int cardNumber() {
        // Takes the number before the image extension, allowing an xxxhdpi suffix: a card path
        // ending in 12xxxhdpi.png gives 12.
        Matcher number = Pattern.compile("(\\d+)(xxxhdpi)?\\.(png|jpg)$").matcher(WowSingletonClass.getInstance().getUserWowCard());
        assertTrue(number.find());
        return Integer.parseInt(number.group(1));
    }

    @Test
    public void cardPickersStepThroughEveryCardBothWaysAndEnterTheMapChooser() {
        for (int p = 0; p < CARD_PICKERS.length; p++) {
            @SuppressWarnings("unchecked")
            Activity picker = Robolectric.buildActivity((Class<? extends Activity>) CARD_PICKERS[p]).setup().get();
            // Each picker is walked right and then left, starting from wherever the previous walk
            // ended.
            for (int button : new int[]{R.id.rightButton, R.id.leftButton}) {
                int first = cardNumber();
                Set<Integer> seen = new TreeSet<>();
                for (int step = 0; step < CARD_COUNTS[p]; step++) {
                    picker.findViewById(button).performClick();
                    seen.add(cardNumber());
                }
                // Seeing CARD_COUNTS[p] distinct numbers in CARD_COUNTS[p] steps means no card
                // repeats before the cycle closes.
                assertEquals(CARD_PICKERS[p].getSimpleName(), CARD_COUNTS[p], seen.size());
                assertEquals(first, cardNumber());
            }
            picker.findViewById(R.id.entranceButton).performClick();
            assertEquals(WowMapSelectActivity.class.getName(),
                    shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
