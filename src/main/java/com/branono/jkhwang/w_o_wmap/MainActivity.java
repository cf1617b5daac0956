/*
 * Gives eight buttons the same handler through openOnClick. Each handler reads the two text fields
 * when it is tapped and refuses to go on while either one is blank after trimming. Otherwise it
 * stores the code, nickname and section key in WowSingletonClass and then starts the chosen
 * activity. The opened screens read these values from the singleton, so they must be stored before
 * startActivity.
 */
package com.branono.jkhwang.w_o_wmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * The start. The user enters the group code and a nickname and picks the section; each button
 * stores the three in the singleton, then opens its screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        openOnClick(R.id.cardExpressButton, WowCardExpressSelectActivity.class);
        openOnClick(R.id.cardFamilyButton, WowCardFamilySelectActivity.class);
        openOnClick(R.id.cardPictureButton, WowCardPictureSelectActivity.class);
        openOnClick(R.id.cardPlaceButton, WowCardPlaceSelectActivity.class);
        openOnClick(R.id.cardRightButton, WowCardRightSelectActivity.class);
        openOnClick(R.id.cardWhenButton, WowCardWhenSelectActivity.class);
        openOnClick(R.id.friendsWritingButton, FriendsWritingActivity.class);
        openOnClick(R.id.studyButton, StudyActivity.class);
    }

    /**
     * screen is final so that the anonymous listener can use it.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time, so the latest edits count; trimming makes an
                // input of only spaces count as empty.
                String userCode = ((EditText) findViewById(R.id.userCodeText)).getText().toString().trim();
                String userNickname = ((EditText) findViewById(R.id.userNicknameText)).getText().toString().trim();
                if (userCode.isEmpty() || userNickname.isEmpty()) {
                    // Nothing is stored and no screen opens until both fields are filled.
                    new AlertDialog.Builder(MainActivity.this).setMessage("모둠 코드와 닉네임을 입력해 주세요.")
                            .setPositiveButton("확인", null)
                            .show();
                    return;
                }
                // The spinner position indexes section_keys, so the spinner's entries and that
                // array must be in the same order; choosing the third entry stores
                // section_keys[2].
                int section = ((Spinner) findViewById(R.id.sectionSpinner)).getSelectedItemPosition();

                WowSingletonClass wow = WowSingletonClass.getInstance();
                wow.setUserCode(userCode);
                wow.setUserNickname(userNickname);
                wow.setUserSection(getResources().getStringArray(R.array.section_keys)[section]);
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
