/*
 * Shows the writing for the current user, section and map in an editable field, and lets the user
 * save it, reset it or move on to evaluation. The field starts from either the text in the
 * "sumContents" extra or the text read back from the local database helper. Keys for every
 * database call come from the singleton and are read once in onCreate, so the recall and all saves
 * use the same record. Moving on stores the text first, so the evaluation screen can read it back
 * from the database.
 */
package com.branono.jkhwang.w_o_wmap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class WritingCompletionActivity extends AppCompatActivity {
    private WowMapMySQLiteOpenHelper helper;
    /**
     * Text recalled from the database at creation; onBackPressed compares the field against it to
     * decide on an automatic save.
     */
    String userWriting;
    /**
     * Text handed over by the previous screen; the reset button restores this, not the saved text.
     */
    String userPreviousWriting;
    private String userCode ;
    private String userNickname;
    private String userSection;
    private String userMap;
    EditText articleText;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_completion);

        Intent intent = getIntent();
        userPreviousWriting = intent.getStringExtra("sumContents");

        WowSingletonClass mSingletonClass = WowSingletonClass.getInstance();

        //사용자 코드,제공한 닉네임을 가져온다.
        userCode = mSingletonClass.getUserCode();
        userNickname = mSingletonClass.getUserNickname();

        //섹션의 종류와 지역 이름을 가져온다.
        userSection = mSingletonClass.getUserSection();
        userMap = mSingletonClass.getUserMap();

        helper = new WowMapMySQLiteOpenHelper(getApplicationContext());
        userWriting = helper.recallWowMapMyWritingDB(userCode, userSection, userMap);

        articleText = findViewById(R.id.articleText);

        // Choice of initial text: with no stored text (null or empty) the passed text is shown; if
        // the stored text equals the passed text it is shown with no dialog; otherwise the stored
        // text wins and a dialog says it was saved earlier. Example: stored "A" and passed "B"
        // shows "A" plus the dialog.
        if(userWriting != null && !userWriting.isEmpty())
        {
            if ( userWriting.equals(userPreviousWriting ))
            {
                articleText.setText(userPreviousWriting);
            }
            else {
                articleText.setText(userWriting);
                AlertDialog.Builder builder = new AlertDialog.Builder(WritingCompletionActivity.this);
                dialog = builder.setMessage("이전에 저장된 글입니다.")
                        .setPositiveButton("확인", null)
                        .create();
                dialog.show();
            }
        }
        else
            articleText.setText(userPreviousWriting);
        Button entrenceButton = findViewById(R.id.entranceButton);
        entrenceButton .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),WritingEvaluationActivity.class);
                // An empty field blocks the move and shows a prompt; otherwise the text is saved
                // under the singleton keys before the evaluation screen starts.
                if(TextUtils.isEmpty(articleText.getText()))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WritingCompletionActivity.this);
                    dialog = builder.setMessage("글을 완성해 주세요.")
                            .setPositiveButton("확인", null)
                            .create();
                    dialog.show();

                }
                else
                {
                    helper.restoreWowMapMyWritingDB(userCode,userSection, userMap, articleText .getText().toString());

                    startActivity(intent);
                }
            }
        });
        //저장완료 버튼
        Button restoreButton= findViewById(R.id.restoreButton);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.restoreWowMapMyWritingDB(userCode,userSection, userMap, articleText .getText().toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(WritingCompletionActivity.this);
                dialog = builder.setMessage("저장 되었습니다.")
                        .setPositiveButton("확인", null)
                        .create();
                dialog.show();
            }
        });
        //글 초기화 버튼
        Button resetWritingButton = findViewById(R.id.resetWritingButton);
        resetWritingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //확인하면 글 답안화면의 글을 처음 전달받은 내용으로 되돌린다.
                AlertDialog.Builder builder = new AlertDialog.Builder(WritingCompletionActivity.this);
                dialog = builder.setMessage("작성된 글을 초기화 할까요?")
                        .setPositiveButton("네", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the Yes button resets the field; the No button just closes
                                // the dialog.
                                articleText.setText(userPreviousWriting);
                            }
                        })
                        .setNegativeButton("아니요", null)
                        .create();
                dialog.show();
            }
        });


    }
    @Override
    public void onBackPressed() {
        // Saves on back only when recalled text existed and the field now differs from it; when
        // nothing was recalled (null), edits are not saved here.
        if(userWriting != null && userWriting.equals(articleText .getText().toString()) == false) {
            Toast.makeText(this, "작성된 글이 자동 저장되었습니다.", Toast.LENGTH_SHORT).show();
            helper.restoreWowMapMyWritingDB(userCode, userSection, userMap, articleText.getText().toString());
        }
        super.onBackPressed();
    }
}
