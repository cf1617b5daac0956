/*
 * Shows one post's text with a correction field below it, and lets only the user whose nickname
 * equals a fixed literal edit and submit that correction. onCreate first fills the screen from
 * intent extras. It then queues a Volley request that refetches the post by its ID, and the reply
 * overwrites the fields and views. The correction field starts non-focusable: a tap by the
 * matching user unlocks it, and a tap on the surrounding layout or a successful submission locks
 * it again. Every alert is kept in the shared dialog field so that onStop can dismiss whichever
 * one is showing.
 */
package com.branono.jkhwang.w_o_wmap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewAndCorrectActivity extends AppCompatActivity {

    /**
     * Defaults to -1 when the launching intent has no "postID" extra, and that value is still sent
     * in both the refetch request and the correction request.
     */
    private int postID;
    private String userCode;
    private String userNickname;
    private String userSection;
    private String userMap;
    private String userContent;
    private String postCorrect;


    /**
     * Nickname of the logged-in user, read from the singleton and compared with the fixed literal
     * to decide editing and registering rights; userNickname, by contrast, is the post's author as
     * sent by the intent or server.
     */
    private String accessUserNickname;
    /**
     * Holds the most recently created alert, so each new alert replaces the reference and onStop
     * only dismisses that latest one.
     */
    private AlertDialog dialog;
    /**
     * One queue per activity, created in onCreate before any request is added and stopped in
     * onDestroy.
     */
    private RequestQueue rq;

    TextView userContentText;
    EditText userCorrectEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_and_correct);

        Intent intent = getIntent();
        accessUserNickname = WowSingletonClass.getInstance().getUserNickname();

        postID = intent.getIntExtra("postID", -1);
        userCode = intent.getStringExtra("userCode");
        userNickname = intent.getStringExtra("userNickname");
        userSection = intent.getStringExtra("userSection");
        userMap = intent.getStringExtra("userMap");
        userContent = intent.getStringExtra("userContent");
        postCorrect = intent.getStringExtra("postCorrect");
        // The queue has to exist before getReviewContentDbWithPostID runs, because that method
        // adds its request to rq straight away.
        rq = Volley.newRequestQueue(ReviewAndCorrectActivity.this);

        // DB에 접속하여 다시 가져오기
        getReviewContentDbWithPostID(postID);

        // The refetch is only queued at this point, and Volley delivers its reply later on the
        // main thread, so these views are already found when its listener writes to them.
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        userContentText = findViewById(R.id.reviewContentText);
        userCorrectEditText = findViewById(R.id.correctText);
        userCorrectEditText.setTextColor(Color.RED);

        toolbarTitle.setText(userNickname + " 친구 글 보기");
        userContentText.setText(userContent);
        // A null or empty correction leaves the field blank and shows a hint saying no guidance
        // exists yet and only the teacher may enter it.
        if(postCorrect != null && !postCorrect.isEmpty()) {
            userCorrectEditText.setText(postCorrect);
        }
        else{
            userCorrectEditText.setHint("첨삭 지도 내용이 없습니다.\n지도 선생님만 입력 가능합니다.");
        }
        // Locked by default: without focusability a tap cannot bring up the keyboard until the
        // touch listener below unlocks the field for the matching user.
        setUsableEditText(userCorrectEditText,false);

        userCorrectEditText.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reacts only on ACTION_UP, so one tap unlocks or alerts once rather than also on
                // down and move events.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(accessUserNickname.equals("예시선생")) {
                        userCorrectEditText.setHint("");
                        setUsableEditText(userCorrectEditText,true);
                    }else{
                        // The alert's single button has no listener, so pressing it only closes
                        // the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                        dialog = builder.setMessage("지도 선생님만 입력 가능합니다.")
                                .setPositiveButton("확인", null)
                                .create();
                        dialog.show();
                    }
                }

                // Returning false leaves the event unconsumed, so the EditText's own touch
                // handling still runs and can take focus once the lines above have made it
                // focusable.
                return false;
            }
        });

        Button registerButton = findViewById(R.id.registerButton);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked before identity, so an empty field is rejected for
                // everyone; non-empty text from any other user gets the teachers-only alert
                // instead of a request.
                if(userCorrectEditText.getText().length() == 0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                    dialog = builder.setMessage("내용을 입력하지 않았습니다.")
                            .setPositiveButton("확인", null)
                            .create();
                    dialog.show();
                }else if(accessUserNickname.equals("예시선생")) {
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");

                                // The reply must be JSON with a boolean "success" key. On true the
                                // field is locked again; on false or on a parse error the same
                                // retry alert appears and the field stays editable.
                                if (success) {
                                    setUsableEditText(userCorrectEditText,false);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                                    dialog = builder.setMessage("지도 내용이 등록되었습니다.")
                                            .setPositiveButton("확인", null)
                                            .create();
                                    dialog.show();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                                    dialog = builder.setMessage("서버 등록에 실패했습니다. 다시 시도해 주세요.")
                                            .setPositiveButton("확인", null)
                                            .create();
                                    dialog.show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                                dialog = builder.setMessage("서버 등록에 실패했습니다. 다시 시도해 주세요.")
                                        .setPositiveButton("확인", null)
                                        .create();
                                dialog.show();
                            }
                        }
                    };
                    // Sends the post ID with the field's current text, so whatever is typed at the
                    // moment of the click is what gets registered.
                    RegReviewCorrect reviewCorrectRequest = new RegReviewCorrect(postID, userCorrectEditText.getText().toString(), responseListener);
                    rq.add(reviewCorrectRequest);

                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                    dialog = builder.setMessage("지도 선생님만 등록 가능합니다.")
                            .setPositiveButton("확인", null)
                            .create();
                    dialog.show();
                }
            }
        });

        RelativeLayout wrapperToCorrectText = findViewById(R.id.correctLayout);
        // Tapping the area around the field locks it and hides the soft keyboard using the field's
        // window token, ending the edit without submitting it.
        wrapperToCorrectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUsableEditText(userCorrectEditText,false);
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userCorrectEditText.getWindowToken(), 0);
            }
        });

    }

    /**
     * Sets both focus flags to the same value, so one call either fully locks the field against
     * touch input or fully unlocks it.
     */
    private void setUsableEditText(EditText userEditText,boolean modifiable){
        userEditText.setFocusable(modifiable);
        userEditText.setFocusableInTouchMode(modifiable);
    }

    /**
     * Refetches the post by ID. When the reply's "response" array has at least one entry, the
     * first entry's six fields replace the activity's fields and refresh the content, correction
     * and title views. An empty array shows a read-failure alert, while a JSON error is only
     * printed and leaves the intent values on screen.
     */
    private void getReviewContentDbWithPostID(int postId){
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONArray jsonArray = jsonResponse.getJSONArray("response");

                    if(jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);

                        userCode = jsonObject.getString("userCode");
                        userNickname = jsonObject.getString("userNickname");
                        userSection = jsonObject.getString("userSection");
                        userMap = jsonObject.getString("userMap");
                        userContent = jsonObject.getString("userContent");
                        postCorrect = jsonObject.getString("postCorrect");

                        // Unlike onCreate, this sets the text even when postCorrect is empty, and
                        // it overwrites anything typed into the field before the reply arrived.
                        userCorrectEditText.setText(postCorrect);
                        userContentText.setText(userContent);
                        ((TextView)findViewById(R.id.toolbar_title)).setText(userNickname + " 친구 글 보기");
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReviewAndCorrectActivity.this);
                        dialog = builder.setMessage("서버 읽기가 실패했습니다.")
                                .setPositiveButton("확인", null)
                                .create();
                        dialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RecallReviewContentWithPostID requestDB = new RecallReviewContentWithPostID(postId, responseListener);
        rq.add(requestDB);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the last alert when the activity stops, then clears the reference so a later
        // onStop skips this step.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so pending requests are no longer processed once the
        // activity is destroyed.
        rq.stop();
    }

}
