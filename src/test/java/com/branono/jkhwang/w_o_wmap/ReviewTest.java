/*
 * Robolectric tests of the review side against the content server. Completing and self-evaluating
 * an article must upload it and raise the level, while an incomplete evaluation uploads nothing.
 * The level screen's image must follow the level, and friends' posts must be listed per group and
 * section and be likeable. Only the teacher's nonempty correction is stored and shown to later
 * readers. Posts are seeded either through the app's own flow or directly through
 * RegReviewContent.php, and read back through RecallReviewContent.php.
 */
package com.branono.jkhwang.w_o_wmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends ContentServerTest {

    @Before
    public void setMap() {
        // Every test here runs on the fishbone map; the upload check expects that name in the
        // stored row.
        WowSingletonClass.getInstance().setUserMap("fishbone");
    }

    private static String posts(String code) throws Exception {
        // Lists what the server holds for the group in the opinion section, the section setUser
        // gives the evaluation tests.
        return post("RecallReviewContent.php", "userCode", code, "userSection", "opinion");
    }

    /** Completes the article and opens the evaluation from it, as the completion screen does. */
    private static Activity evaluate(String article) {
        WritingCompletionActivity completion = Robolectric.buildActivity(WritingCompletionActivity.class,
                new Intent().putExtra("sumContents", article)).setup().get();
        completion.findViewById(R.id.entranceButton).performClick();
        // The evaluation screen is built from the intent the completion screen started, so the
        // article travels as it would in the app.
        return Robolectric.buildActivity(WritingEvaluationActivity.class, shadowOf(completion).getNextStartedActivity()).setup().get();
    }

    @Test
    public void evaluatedArticleIsUploadedAndRaisesTheLevel() throws Exception {
        setUser("group-upload", "민수", "opinion");
        Activity evaluation = evaluate("나의 주장.");
        // One answer per question, yes or no, for all four questions.
        for (int box : new int[]{R.id.yesCheckBox1, R.id.noCheckBox2, R.id.yesCheckBox3, R.id.noCheckBox4}) {
            evaluation.findViewById(box).performClick();
        }
        evaluation.findViewById(R.id.levelupButton).performClick();
        Intent level = waitForStarted(evaluation);
        assertEquals(WritingLevelActivity.class.getName(), level.getComponent().getClassName());
        // The first upload gives level 1; the second tap below uploads again and gives 2.
        assertEquals(1, level.getIntExtra("userLevel", 0));
        assertTrue(posts("group-upload").contains("\"userNickname\":\"민수\",\"userSection\":\"opinion\",\"userMap\":\"fishbone\",\"userContent\":\"나의 주장.\""));

        evaluation.findViewById(R.id.levelupButton).performClick();
        assertEquals(2, waitForStarted(evaluation).getIntExtra("userLevel", 0));

        Activity levelScreen = Robolectric.buildActivity(WritingLevelActivity.class, level).setup().get();
        assertEquals("새싹 나무 단계", text(levelScreen, R.id.myLevelText));
        levelScreen.findViewById(R.id.goMainbutton).performClick();
        Intent main = shadowOf(levelScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Returning to the start screen clears the screens above it and finishes the level screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(levelScreen.isFinishing());
    }

    @Test
    public void missingAnswerUploadsNothing() throws Exception {
        setUser("group-unanswered", "민수", "opinion");
        Activity evaluation = evaluate("나의 주장.");
        // Checking yesCheckBox4 and then noCheckBox4 leaves only the no box checked, as asserted
        // next; the second tap on noCheckBox4 clears it, so question 4 has no answer.
        for (int box : new int[]{R.id.yesCheckBox1, R.id.yesCheckBox2, R.id.yesCheckBox3, R.id.yesCheckBox4, R.id.noCheckBox4}) {
            evaluation.findViewById(box).performClick();
        }
        assertFalse(((CheckBox) evaluation.findViewById(R.id.yesCheckBox4)).isChecked());
        evaluation.findViewById(R.id.noCheckBox4).performClick();
        evaluation.findViewById(R.id.levelupButton).performClick();
        waitForDialog("모두 평가해 주세요.");
        assertNull(shadowOf(evaluation).getNextStartedActivity());
        // The group's list stays empty, so nothing was uploaded.
        assertEquals("{\"response\":[]}", posts("group-unanswered"));
    }

    @Test
    public void levelScreenShowsTheStageOfItsLevel() {
        // Level and expected image pairs around the two boundaries: 5 still shows level1, 6 and 11
        // show level2, 12 shows level3.
        int[][] stages = {{5, R.drawable.level1}, {6, R.drawable.level2}, {11, R.drawable.level2}, {12, R.drawable.level3}};
        for (int[] stage : stages) {
            Activity level = Robolectric.buildActivity(WritingLevelActivity.class,
                    new Intent().putExtra("userLevel", stage[0])).setup().get();
            assertEquals(stage[1], shadowOf(((ImageView) level.findViewById(R.id.myLevelImage)).getDrawable()).getCreatedFromResId());
        }
    }

    private static FriendsWritingActivity openFriends(String code, String nickname) throws Exception {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.userCodeText)).setText(code);
        ((EditText) start.findViewById(R.id.userNicknameText)).setText(nickname);
        // The section spinner is left at its default, which these tests expect to list the
        // childpoem posts.
        start.findViewById(R.id.friendsWritingButton).performClick();
        return Robolectric.buildActivity(FriendsWritingActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    private static View row(Activity friends, int position) throws Exception {
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.friendsWritingRecyclerView);
        // The list fills from the server after setup, so this waits until enough rows are laid
        // out.
        waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void upload(String code, String section, String nickname, String writing) throws Exception {
        post("RegReviewContent.php", "userCode", code, "userNickname", nickname, "userSection", section,
                "userMap", "ladder", "userWriting", writing);
    }

    @Test
    public void friendsPostsOfTheGroupAndSectionAreListedAndLiked() throws Exception {
        // Two posts match the reader's group and section; the opinion post and the other group's
        // post must stay out of the list.
        upload("group-friends", "childpoem", "민수", "봄이 왔다.");
        upload("group-friends", "opinion", "영희", "다른 갈래의 글.");
        upload("group-elsewhere", "childpoem", "철수", "다른 모둠의 글.");
        upload("group-friends", "childpoem", "영희", "꽃이 핀다.");

        Activity friends = openFriends("group-friends", "철수");
        assertEquals("봄이 왔다.", rowText(row(friends, 0), R.id.reviewContentText));
        View second = row(friends, 1);
        assertEquals("꽃이 핀다.", rowText(second, R.id.reviewContentText));
        // Rows keep upload order, and exactly two rows show.
        assertEquals(2, ((RecyclerView) friends.findViewById(R.id.friendsWritingRecyclerView)).getAdapter().getItemCount());

        second.findViewById(R.id.likeFlag).performClick();
        // The count updates asynchronously, so the row is re-read until it shows 1, and the server
        // row must agree.
        waitUntil(() -> rowText(row(friends, 1), R.id.likeCount).equals("1"));
        assertTrue(post("RecallReviewContent.php", "userCode", "group-friends", "userSection", "childpoem")
                .contains("\"userContent\":\"꽃이 핀다.\",\"postCorrect\":\"\",\"likeCount\":1}"));

        second.findViewById(R.id.reviewContentText).performClick();
        // Tapping the text opens the post with its writer's nickname, text and map, not the
        // reader's.
        Intent post = shadowOf(friends).getNextStartedActivity();
        assertEquals(ReviewAndCorrectActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("영희", post.getStringExtra("userNickname"));
        assertEquals("꽃이 핀다.", post.getStringExtra("userContent"));
        assertEquals("ladder", post.getStringExtra("userMap"));
    }

    /** Opens the group's first post of the first section from the friends' screen. */
    private static Intent openFirstPost(String code, String reader) throws Exception {
        FriendsWritingActivity friends = openFriends(code, reader);
        row(friends, 0).findViewById(R.id.reviewContentText).performClick();
        return shadowOf(friends).getNextStartedActivity();
    }

    private static void register(Intent post, String correction) {
        Activity review = Robolectric.buildActivity(ReviewAndCorrectActivity.class, post).setup().get();
        ((EditText) review.findViewById(R.id.correctText)).setText(correction);
        review.findViewById(R.id.registerButton).performClick();
    }

    @Test
    public void teacherCorrectionIsRegisteredAndReadByTheNextReader() throws Exception {
        upload("group-correct", "childpoem", "민수", "봄이 왔다.");
        // 예시선생 is the nickname these tests use for the teacher; 민수 in the next test is refused.
        Intent post = openFirstPost("group-correct", "예시선생");
        register(post, "흉내 내는 말을 넣어 보세요.");
        waitForDialog("지도 내용이 등록되었습니다.");

        setUser("group-correct", "영희", "childpoem");
        // The same post intent opened by another group member loads the correction from the server
        // after setup, hence the wait.
        Activity reader = Robolectric.buildActivity(ReviewAndCorrectActivity.class, post).setup().get();
        assertEquals("봄이 왔다.", text(reader, R.id.reviewContentText));
        waitUntil(() -> text(reader, R.id.correctText).equals("흉내 내는 말을 넣어 보세요."));
    }

    @Test
    public void onlyTheTeacherRegistersAndNeverAnEmptyCorrection() throws Exception {
        upload("group-refuse", "childpoem", "민수", "봄이 왔다.");
        // A nonteacher's correction and the teacher's empty one are both refused, each with its
        // own dialog, and the post's correction stays empty.
        register(openFirstPost("group-refuse", "민수"), "고쳐 써요.");
        waitForDialog("지도 선생님만 등록 가능합니다.");
        register(openFirstPost("group-refuse", "예시선생"), "");
        waitForDialog("내용을 입력하지 않았습니다.");
        assertTrue(post("RecallReviewContent.php", "userCode", "group-refuse", "userSection", "childpoem")
                .contains("\"postCorrect\":\"\""));
    }
}
