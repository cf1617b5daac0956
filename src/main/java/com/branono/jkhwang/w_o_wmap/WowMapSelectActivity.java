/*
 * Offers six map buttons, each opening its own map activity. Before each launch, the chosen map's
 * key is recorded through WowSingletonClass. The card selection screens lead here through their
 * entrance buttons. Intents carry no flags or extras, so each tap pushes a new map activity onto
 * the current task, and Back returns to this chooser.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class WowMapSelectActivity extends AppCompatActivity {

    /**
     * Wires all six buttons in onCreate. Each listener follows the same two steps: record the map
     * key, then start that map's activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wowmap);


        Button arrowButton = findViewById(R.id.arrowButton);
        arrowButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                ArrowMapActivity.class);
                        // The key is stored before startActivity, so it is already set by the time
                        // the arrow map screen is created.
                        WowSingletonClass.getInstance().setUserMap("arrow");
                        startActivity(intent);
                    }
                }
        );

        Button poundButton = findViewById(R.id.poundButton);
        poundButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                PoundMapActivity.class
                                );
                        // Records "pound" as the selected map before launching PoundMapActivity,
                        // replacing any earlier choice.
                        WowSingletonClass.getInstance().setUserMap("pound");
                        startActivity(intent);
                    }
                }
        );

        Button fishboneButton = findViewById(R.id.fishboneButton);
        fishboneButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                FishboneMapActivity.class
                                );
                        // Records "fishbone" in the shared singleton before FishboneMapActivity
                        // starts.
                        WowSingletonClass.getInstance().setUserMap("fishbone");
                        startActivity(intent);
                    }
                }
        );

        Button mouseButton = findViewById(R.id.mouseButton);
        mouseButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                MouseMapActivity.class
                                );
                        // Records "mouse" as the selected map before launching MouseMapActivity.
                        WowSingletonClass.getInstance().setUserMap("mouse");
                        startActivity(intent);
                    }
                }
        );

        Button ladderButton = findViewById(R.id.ladderButton);
        ladderButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                LadderMapActivity.class
                                );
                        // Records "ladder" before LadderMapActivity starts. A later tap on another
                        // button overwrites it.
                        WowSingletonClass.getInstance().setUserMap("ladder");
                        startActivity(intent);
                    }
                }
        );

        Button rainbowButton = findViewById(R.id.rainbowButton);
        rainbowButton.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(
                                getApplicationContext(),
                                RainbowMapActivity.class
                                );
                        // Records "rainbow" as the selected map before RainbowMapActivity is
                        // launched.
                        WowSingletonClass.getInstance().setUserMap("rainbow");
                        startActivity(intent);
                    }
                }
        );
    }
}
