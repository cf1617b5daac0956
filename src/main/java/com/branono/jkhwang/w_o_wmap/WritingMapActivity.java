package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Editor for one text. It shows the "contentText" it was opened with; saving returns RESULT_OK
 * with the edited text under "contentText" and the "contentIndex" it was opened with. Back
 * returns no result.
 */
public class WritingMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_map);

        final Intent intent = getIntent();
        final EditText writingText = findViewById(R.id.writingText);
        writingText.setText(intent.getStringExtra("contentText"));

        Button saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                result.putExtra("contentIndex", intent.getIntExtra("contentIndex", -1));
                result.putExtra("contentText", writingText.getText().toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
