/*
 * Shows a four-question self-check whose wording depends on the section stored in the singleton
 * and collects a yes or no answer per question. When every question is answered, it uploads the
 * stored writing through a Volley request. The text sent is read from the local database at tap
 * time, so it is whatever the completion screen last stored. On a successful response the local
 * level for the nickname is raised, and the level screen opens with the nickname and new level as
 * extras.
 */
package com.branono.jkhwang.w_o_wmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class WritingEvaluationActivity extends AppCompatActivity {
    private CheckBox yesCheckBox1, yesCheckBox2, yesCheckBox3, yesCheckBox4;
    private CheckBox noCheckBox1,noCheckBox2,noCheckBox3, noCheckBox4;
    private WowMapMySQLiteOpenHelper helper;
    private AlertDialog dialog;
    /**
     * One request queue per activity, created in onCreate and stopped in onDestroy.
     */
    private RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_evaluation);
        // Same helper class the completion screen uses, so the recall below reads what that screen
        // stored.
        helper = new WowMapMySQLiteOpenHelper(getApplicationContext());
        queue = Volley.newRequestQueue(WritingEvaluationActivity.this);

        WowSingletonClass mSingletonClass = WowSingletonClass.getInstance();
        // Keys are read once here and captured as finals by the click and response listeners
        // below; later changes to the singleton do not reach this screen.
        final String userCode = mSingletonClass.getUserCode();
        final String userNickname =  mSingletonClass.getUserNickname();
        final String userSection = mSingletonClass.getUserSection();
        final String userMap = mSingletonClass.getUserMap();
        //글 평가 테스트를 텍스트를 바꿔준다
        TextView evaluationText1 = findViewById(R.id.evaluationText1);
        TextView evaluationText2 = findViewById(R.id.evaluationText2);
        TextView evaluationText3 = findViewById(R.id.evaluationText3);
        TextView evaluationText4 = findViewById(R.id.evaluationText4);
        // A section that matches none of the six cases leaves the four texts as the layout sets
        // them; a null section would throw from the string switch.
        switch (userSection)
        {
            // Each case sets all four texts, so no wording from another section can remain.
            case "childpoem":
                evaluationText1.setText("1. 동시의 행과 연이 잘 구분되어 있나요?");
                evaluationText2.setText("2. 흉내 내는 말과 꾸며주는 말을 적절히 사용하였나요?");
                evaluationText3.setText("3. 다양한 비유법을 사용하여 표현하였나요?");
                evaluationText4.setText("4. 모둠원들의 표현이 잘 반영되어 있나요?");
                break;
            case "experience":
                evaluationText1.setText("1. 자신의 겪은 일이 글에 잘 드러나 있나요?");
                evaluationText2.setText("2. 겪었던 일을 글 속에서 생생하게 표현하였나요?");
                evaluationText3.setText("3. 일기의 경우 자신의 느낌이나 생각이 나타나있나요?");
                evaluationText4.setText("4. 여행했던 일을 쓴 경우 시간과 장소의 변화에 따른 내용의 변화가 나타나있나요?");
                break;
            case "report":
                evaluationText1.setText("1. 글의 제목이 읽었던 책의 내용과 잘 연관되어 있나요?");
                evaluationText2.setText("2. 읽었던 책에서 가장 기억에 남는 부분에 대하여 썼나요?");
                evaluationText3.setText("3. 책 내용에 대한 자신의 생각과 느낌이 잘 반영되어 있나요?");
                evaluationText4.setText("4. 모둠원들이 책의 내용에 대하여 나우었던 의견이 나타나 있나요?");
                break;
            case "explain":
                evaluationText1.setText("1. 대상의 특징을 자세히 관찰하여 설명하였나요?");
                evaluationText2.setText("2. 비교와 분류 등의 다양한 기준을 사용하여 설명하였나요?");
                evaluationText3.setText("3. 두 가지 이상의 대상일 경우 공통점과 차이점을 적절히 찾았나요?");
                evaluationText4.setText("4. 전체적인 글의 짜임새가 조화롭나요?");
                break;
            case "opinion":
                evaluationText1.setText("1. 글에 자신의 주장과 근거가 잘 드러나 있나요?");
                evaluationText2.setText("2. 문제 상황에 알맞게 자신의 의견을 잘 표현하였나요?");
                evaluationText3.setText("3. 주장에 알맞고 타당한 근거를 들었나요?");
                evaluationText4.setText("4. 주장의 내용이 신뢰성있고 보편적인 상황에 적용할 수 있는 것인가요?");
                break;
            case "imagine":
                evaluationText1.setText("1. 이야기에 인물, 사건, 배경이 잘 드러나 있나요?");
                evaluationText2.setText("2. 이야기에 자신의 경험을 바탕으로 이야기을 썼나요?");
                evaluationText3.setText("3. 글쓰기 전⋅중⋅후 단계에 맞추어 글을 썼나요?");
                evaluationText4.setText("4. 글을 쓰는 과정에서 모둠의 협동이 잘 이루어졌나요?");
                break;


        }

        // Each question has a yes and a no box, kept exclusive by hand: a click on one unchecks
        // its partner. A click on an already checked box unchecks it and leaves both unchecked,
        // which the level-up check treats as unanswered.
        yesCheckBox1 = findViewById(R.id.yesCheckBox1);
        noCheckBox1 = findViewById(R.id.noCheckBox1);
        yesCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( noCheckBox1.isChecked())
                    noCheckBox1.setChecked(false);
            }
        });
        // Mirror of the listener above: checking no clears yes.
        noCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( yesCheckBox1.isChecked())
                yesCheckBox1.setChecked(false);
            }
        });

        // Same pairing rule for question 2.
        yesCheckBox2 = findViewById(R.id.yesCheckBox2);
        noCheckBox2 = findViewById(R.id.noCheckBox2);
        yesCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( noCheckBox2.isChecked())
                    noCheckBox2.setChecked(false);
            }
        });
        noCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( yesCheckBox2.isChecked())
                    yesCheckBox2.setChecked(false);
            }
        });

        // Same pairing rule for question 3.
        yesCheckBox3 = findViewById(R.id.yesCheckBox3);
        noCheckBox3 = findViewById(R.id.noCheckBox3);
        yesCheckBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( noCheckBox3.isChecked())
                    noCheckBox3.setChecked(false);
            }
        });
        noCheckBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( yesCheckBox3.isChecked())
                    yesCheckBox3.setChecked(false);
            }
        });

        // Same pairing rule for question 4.
        yesCheckBox4 = findViewById(R.id.yesCheckBox4);
        noCheckBox4 = findViewById(R.id.noCheckBox4);
        yesCheckBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( noCheckBox4.isChecked())
                    noCheckBox4.setChecked(false);
            }
        });
        noCheckBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( yesCheckBox4.isChecked())
                    yesCheckBox4.setChecked(false);
            }
        });

        // The button only sends the upload; the level changes only after a successful response.
        Button levelupButton = findViewById(R.id.levelupButton);
        levelupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when each of the four pairs has at least one box checked; whether
                // the answers are yes or no does not affect the outcome.
                if((yesCheckBox1.isChecked() ||noCheckBox1.isChecked())&&
                        (yesCheckBox2.isChecked() ||noCheckBox2.isChecked())&&
                        (yesCheckBox3.isChecked() || noCheckBox3.isChecked())&&
                        (yesCheckBox4.isChecked() ||noCheckBox4.isChecked()))
                {
                    // Read back under the same user, section and map keys the completion screen
                    // saved with.
                    final String userWriting = helper.recallWowMapMyWritingDB(userCode, userSection, userMap);

                    // Called on the main thread once the request finishes. The body must be JSON
                    // with a boolean "success". A parse error shows the same failure message as a
                    // false "success".
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse (String response){
                            try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                int userLevel;
                                Intent successIntent = new Intent(getApplicationContext(), WritingLevelActivity.class);

                                // A stored level above 0 is raised by one and written back unless
                                // the result exceeds 12, in which case 12 is shown and nothing is
                                // written. A level of 0 or less starts at 1 and is saved. Example:
                                // stored 5 becomes 6 and is saved; stored 12 becomes 13, which is
                                // shown as 12.
                                userLevel = helper.recallWowMapMyLevelDB(userNickname);
                                if( userLevel > 0)
                                {
                                    userLevel++;
                                    if (userLevel > 12)
                                        userLevel = 12;
                                    else
                                        helper.restoreWowMapMyLevelDB(userNickname, userLevel);
                                }
                                else
                                {
                                    userLevel=1;
                                    helper.restoreWowMapMyLevelDB(userNickname,userLevel);
                                }
                                // The level screen gets its values only through these extras.
                                successIntent.putExtra("userNickname", userNickname);
                                successIntent.putExtra("userLevel", userLevel);
                                startActivity(successIntent);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(WritingEvaluationActivity.this);
                                dialog = builder.setMessage("서버 저장에 실패했습니다. 다시 시도해 주세요.")
                                        .setPositiveButton("확인", null)
                                        .create();
                                // A false success leaves the level and the screen untouched, so
                                // the user can tap again.
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AlertDialog.Builder builder = new AlertDialog.Builder(WritingEvaluationActivity.this);
                            dialog = builder.setMessage("서버 저장에 실패했습니다. 다시 시도해 주세요.")
                                    .setPositiveButton("확인", null)
                                    .create();
                            dialog.show();
                        }

                    }
                    };
                    //서버로 Volley를 이용해서 요청을 함.
                    RegReviewContent regReviewContent = new RegReviewContent(userCode, userNickname, userSection, userMap, userWriting, responseListener);
                    // The request runs asynchronously, so repeated taps send repeated uploads.
                    queue.add(regReviewContent);
                }
                else
                {
                    // Reached when any pair has no checked box; nothing is sent.
                    AlertDialog.Builder builder = new AlertDialog.Builder(WritingEvaluationActivity.this);
                    dialog = builder.setMessage("모두 평가해 주세요.")
                            .setPositiveButton("확인", null)
                            .create();
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers once the activity is torn down, so requests still queued
        // are no longer processed.
        queue.stop();
    }
}
