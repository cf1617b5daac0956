package com.branono.jkhwang.w_o_wmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * A map screen with one text slot per index, working as LadderMapActivity does for the ladder.
 * The slots are filled from the server for the user's code, section and map. A tap on a slot
 * checks its index, then checks and updates its status to "w" or creates it with "w", and only
 * then opens the editor; the edited text is shown and sent back with status "r", and leaving the
 * editor without saving sets the status back to "r". The entrance
 * passes the slot texts, as content1 to contentN, to SentenceAlignmentActivity.
 */
public abstract class SlotMapActivity extends AppCompatActivity {

    /** The editor for slot i is opened with request code SLOT_REQUEST_BASE + i. */
    static final int SLOT_REQUEST_BASE = 60;
    private static final String WRITING_FAILED = "글쓰기에 실패했어요. 다시 시도해 주세요.";

    private final int layoutId;
    private final String mapName;
    private final int[] slotIds;

    private TextView[] slots;
    private AlertDialog dialog;
    private RequestQueue queue;
    private String userCode;
    private String userNickname;
    private String userSection;
    private String userMap;

    protected SlotMapActivity(int layoutId, String mapName, int... slotIds) {
        this.layoutId = layoutId;
        this.mapName = mapName;
        this.slotIds = slotIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        WowSingletonClass wow = WowSingletonClass.getInstance();
        userCode = wow.getUserCode();
        userNickname = wow.getUserNickname();
        userSection = wow.getUserSection();
        userMap = wow.getUserMap();
        queue = Volley.newRequestQueue(getApplicationContext());

        Glide.with(this).load(wow.getUserWowCard()).into((ImageView) findViewById(R.id.wowcardImageView));

        slots = new TextView[slotIds.length];
        for (int i = 0; i < slotIds.length; i++) {
            final int index = i;
            slots[i] = findViewById(slotIds[i]);
            slots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takeSlot(index);
                }
            });
        }

        Button entranceButton = findViewById(R.id.entranceButton);
        entranceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SentenceAlignmentActivity.class);
                for (int i = 0; i < slots.length; i++) {
                    intent.putExtra("content" + (i + 1), slots[i].getText().toString());
                }
                startActivity(intent);
            }
        });

        loadContents();
    }

    /** Fills the slots from requestContents.php; rows with an index outside the slots are ignored. */
    private void loadContents() {
        String target;
        try {
            target = ContentServerRequest.SERVER_URL + "requestContents.php?userCode=" + URLEncoder.encode(userCode, "UTF-8")
                    + "&userSection=" + URLEncoder.encode(userSection, "UTF-8") + "&userMap=" + URLEncoder.encode(userMap, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        queue.add(new StringRequest(target, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                    for (int cnt = 0; cnt < jsonArray.length(); ++cnt) {
                        JSONObject jsonContent = jsonArray.getJSONObject(cnt);
                        int contentIndex = Integer.parseInt(jsonContent.getString("userContentIndex"));
                        if (contentIndex >= 0 && contentIndex < slots.length) {
                            slots[contentIndex].setText(jsonContent.getString("userContent"));
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }, null));
    }

    private void takeSlot(final int index) {
        final String slot = Integer.toString(index);
        queue.add(new CheckContentIndex(userCode, userSection, userMap, slot, new SuccessListener() {
            @Override
            void onReply(boolean success) {
                if (success) {
                    // "r" means nobody is writing the slot; anything else means a friend holds it.
                    queue.add(new CheckContentStatus(userCode, userSection, userMap, slot, "r", new SuccessListener() {
                        @Override
                        void onReply(boolean success) {
                            if (success) {
                                queue.add(new UpdateContentStatus(userCode, userNickname, userSection, userMap, slot, "w", editorOpener(index)));
                            } else {
                                showDialog("친구가 작성 중이에요.");
                            }
                        }
                    }));
                } else {
                    queue.add(new CreateContentStatus(userCode, userNickname, userSection, userMap, slot, "w", editorOpener(index)));
                }
            }
        }));
    }

    /** Opens the editor for the slot once the server has accepted "w" for it. */
    private SuccessListener editorOpener(final int index) {
        return new SuccessListener() {
            @Override
            void onReply(boolean success) {
                if (!success) {
                    showDialog(WRITING_FAILED);
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), WritingMapActivity.class);
                intent.putExtra("mapName", mapName);
                intent.putExtra("nickName", "");
                intent.putExtra("contentIndex", index);
                intent.putExtra("contentText", slots[index].getText().toString());
                startActivityForResult(intent, SLOT_REQUEST_BASE + index);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = requestCode - SLOT_REQUEST_BASE;
        if (index < 0 || index >= slots.length) {
            return;
        }
        if (resultCode != RESULT_OK) {
            queue.add(new UpdateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(index), "r", null));
            return;
        }
        String contentText = data.getStringExtra("contentText");
        slots[index].setText(contentText);
        queue.add(new UpdateContent(userCode, userNickname, userSection, userMap, Integer.toString(index), "r", contentText,
                new SuccessListener() {
                    @Override
                    void onReply(boolean success) {
                        if (!success) {
                            showDialog(WRITING_FAILED);
                        }
                    }
                }));
    }

    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SlotMapActivity.this);
        dialog = builder.setMessage(message)
                .setPositiveButton("확인", null)
                .create();
        dialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }

    /** Reads {"success": ...} from a reply; a reply that is not such JSON is printed and dropped. */
    private abstract static class SuccessListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                onReply(new JSONObject(response).getBoolean("success"));
            } catch (Exception e) { e.printStackTrace(); }
        }

        abstract void onReply(boolean success);
    }
}
