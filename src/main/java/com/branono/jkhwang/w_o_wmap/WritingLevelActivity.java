/*
 * Shows a growth stage picked from the level in the "userLevel" extra and offers a way back to the
 * main screen.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class WritingLevelActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_level);

        Intent intent = getIntent();
        String userNickname = intent.getStringExtra("userNickname");
        // A missing extra defaults to 0, which falls into the first stage.
        int userLevel = intent.getIntExtra("userLevel",0);

        ImageView myLevelImage = findViewById(R.id.myLevelImage);
        TextView myLevelText = findViewById(R.id.myLevelText);

        // Stages by threshold: 12 or more uses level3, 6 to 11 uses level2, and anything lower,
        // including 0, uses level1. Example: level 7 shows level2.
        if( userLevel >= 12)
        {
            myLevelImage.setImageResource(R.drawable.level3);
            myLevelText.setText("큰 나무 단계");
        }
        else if( userLevel >= 6)
        {
            myLevelImage.setImageResource(R.drawable.level2);
            myLevelText.setText("어린 나무 단계");
        }
        else {
            myLevelImage.setImageResource(R.drawable.level1);
            myLevelText.setText("새싹 나무 단계");
        }
        Button goMainButton= findViewById(R.id.goMainbutton);
        goMainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task is reused
                // and the screens above it are cleared; finish() also closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
