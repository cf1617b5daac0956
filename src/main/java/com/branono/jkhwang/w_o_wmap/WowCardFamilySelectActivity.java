/*
 * Lets the user page through a ring of remotely hosted family cards and pick one before going on
 * to the map chooser. The card number is static, so it persists while the process lives and the
 * screen reopens on the last card. Each card displayed, including the initial one, is recorded via
 * WowSingletonClass and loaded into wowcardView by Glide.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class WowCardFamilySelectActivity extends AppCompatActivity {
    /**
     * One-based number of the current card, kept in the range 1 to numOfCard. Because it is
     * static, it is shared by every instance of this activity.
     */
    private static int imageCnt = 1;
    private static int numOfCard = 20;

    ImageView wowcardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wowcard_family);

        wowcardView=findViewById(R.id.wowcardView);
        // A zero step redraws the current card without moving. It also records that card as the
        // user's choice immediately on entry.
        startLoadingWowCardPictureImage(0);

        Button rightButton = findViewById(R.id.rightButton);
        Button leftButton = findViewById(R.id.leftButton);
        Button entranceButton = findViewById(R.id.entranceButton);

        rightButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        startLoadingWowCardPictureImage(1);
                    }
                }
        );

        leftButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        startLoadingWowCardPictureImage(-1);
                    }
                }
        );

        entranceButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                WowMapSelectActivity.class
                        );
                        startActivity(intent);
                    }
                }
        );
    }

    /**
     * Only the sign of checkValue matters. The number wraps in both directions: with 20 cards,
     * right from 20 becomes 21 and resets to 1, and left from 1 becomes 0 and resets to 20.
     */
    private void startLoadingWowCardPictureImage(int checkValue) {
        if (checkValue > 0) {
            imageCnt = imageCnt + 1;
            if (imageCnt > numOfCard)
                imageCnt = 1;
        } else if (checkValue < 0) {
            imageCnt = imageCnt - 1;
            if (imageCnt < 1)
                imageCnt = numOfCard;
        }

        String picImagePath = "https://wowmap-host.example/wowmap/card/family/" +"wowword_family"+imageCnt+"xxxhdpi" + ".png";
        WowSingletonClass.getInstance().setUserWowCard(picImagePath);

        Glide.with(this).load(picImagePath).into(wowcardView);
    }
}
