/*
 * Lets the user browse a ring of remotely hosted picture cards and choose one before opening the
 * map chooser. A static card number keeps the position across recreations of the activity within
 * one process. Each shown card, from the first call in onCreate onward, is stored through
 * WowSingletonClass and loaded into wowcardView with Glide.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class WowCardPictureSelectActivity extends AppCompatActivity {
    /**
     * One-based number of the picture on screen. The stepping code below keeps it between 1 and
     * numOfCard.
     */
    private static int imageCnt = 1;
    private static int numOfCard = 74;

    ImageView wowcardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wowcard_picture);

        wowcardView=findViewById(R.id.wowcardView);
        // A step of 0 leaves the number alone. The call still loads the current picture and
        // records it as the user's card.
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
     * Steps one card in the direction of checkValue's sign, wrapping at the ends. With 74
     * pictures, right from 74 gives 75, reset to 1, and left from 1 gives 0, reset to 74.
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

        // Unlike the other card screens, the name here has no density suffix and ends in .jpg.
        // Changing this pattern changes which remote files are requested.
        String picImagePath = "https://wowmap-host.example/wowmap/card/picture/" +"wowcard_picture"+imageCnt + ".jpg";
        WowSingletonClass.getInstance().setUserWowCard(picImagePath);

        Glide.with(this).load(picImagePath).into(wowcardView);
    }
}
