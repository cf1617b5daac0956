/*
 * Shows the four text slots of the "ladder" map for the user's section and map, filled from a JSON
 * list that BackgroundTask fetches once, and lets the user edit a slot only after a chain of
 * Volley requests has marked that slot with status "w". A tap on a slot sends CheckContentIndex
 * first. On success the chain sends CheckContentStatus with "r" and then UpdateContentStatus with
 * "w"; otherwise it sends CreateContentStatus with "w". Only a successful last reply opens
 * WritingMapActivity for a result, and onActivityResult either saves the edited text with status
 * "r" through UpdateContent or sets the status back to "r". The user's code, nickname, section and
 * map come from WowSingletonClass, all requests share the queue field, and the last alert shown is
 * kept in the dialog field so that onStop can dismiss it.
 */
package com.branono.jkhwang.w_o_wmap;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Content index 0 to 3 is tied to ladderText1 to ladderText4 everywhere in this class: in the
 * loaded JSON, in every request of a slot's click chain, in the editor's "contentIndex" extra, and
 * in the request code that routes the editor's result back to the right slot.
 */
public class LadderMapActivity extends AppCompatActivity {

    /**
     * Holds only the most recently shown alert. Each new alert overwrites it, so onStop dismisses
     * that one alert and clears the field, and earlier alerts are no longer referenced from here.
     */
    private AlertDialog dialog;

    /** One queue for all of this screen's requests, stopped when the screen is destroyed. */
    private RequestQueue queue;

    /**
     * These are request codes for the editor, one per slot. They must stay consecutive because
     * onActivityResult derives the slot index by subtracting LADDER_MAP_TEXT1 when the result is
     * not RESULT_OK; for example, LADDER_MAP_TEXT4 gives 44 - 41 = 3.
     */
    static final int LADDER_MAP_TEXT1 = 41;
    static final int LADDER_MAP_TEXT2 = 42;
    static final int LADDER_MAP_TEXT3 = 43;
    static final int LADDER_MAP_TEXT4 = 44;
    static final int LADDER_MAP_TEXT5 = 45;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below, because those lookups search the view
        // hierarchy that this call inflates.
        setContentView(R.layout.activity_ladder_map);

        // The queue is created before any listener is attached, because every click chain, the
        // result handler and the status reset all add their requests to this one queue.
        queue = Volley.newRequestQueue(getApplicationContext());

        // Declared final so the anonymous click and response listeners can capture them. Each
        // listener reads the view's text at the moment it runs, not when it was created.
        final TextView ladderText1 = findViewById(R.id.ladderText1);
        final TextView ladderText2 = findViewById(R.id.ladderText2);
        final TextView ladderText3 = findViewById(R.id.ladderText3);
        final TextView ladderText4 = findViewById(R.id.ladderText4);

        final ImageView wowCardImageView = findViewById(R.id.wowcardImageView);

        // The four user values are copied once into final locals that all four click chains
        // capture, so they stay fixed for this instance of the screen; onActivityResult reads the
        // singleton again instead of using these.
        WowSingletonClass wow = WowSingletonClass.getInstance();

        String imageLink = wow.getUserWowCard();
        // Glide loads the card image asynchronously into the image view, with the load bound to
        // this activity's lifecycle.
        Glide.with(this).load(imageLink).into(wowCardImageView);

        final String userCode = wow.getUserCode();
        final String userNickname = wow.getUserNickname();
        final String userSection = wow.getUserSection();
        final String userMap = wow.getUserMap();

        // Loads the slot texts off the main thread. Until onPostExecute runs, the slots show their
        // layout text, and a slot tapped in that window passes that layout text to the editor.
        new BackgroundTask().execute();

        // Click chain for slot 0. Each request is queued only from the previous request's
        // listener, so the requests run strictly one after another. The editor opens only when the
        // last reply on the chosen path reports success; every other outcome ends in an alert or,
        // for unparsable replies, in a printed trace.
        ladderText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles the CheckContentIndex reply. Volley delivers responses on the main
                // thread, which is why this listener and the nested ones can build dialogs and
                // start activities directly.
                Response.Listener<String> responseListener1 = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            // A body that is not a JSON object, or one without a boolean
                            // "success", throws here. The catch at the end only prints the trace,
                            // so the user gets no feedback and the chain stops at this step.
                            JSONObject jsonResponse1 = new JSONObject(response1);
                            boolean success = jsonResponse1.getBoolean("success");
                            if (success) {
                                // Success branch of the index check. The status is checked before
                                // it is changed, so this listener is the one that sends
                                // UpdateContentStatus, and only after the check passes.
                                Response.Listener<String> responseListener2 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response2) {
                                        try {
                                            JSONObject jsonResponse2 = new JSONObject(response2);
                                            boolean success = jsonResponse2.getBoolean("success");

                                            if (success) {
                                                // Last step of the check-and-update path; it runs
                                                // only after the index check and the status check
                                                // both reported success.
                                                Response.Listener<String> responseListener3 = new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response3) {
                                                        try {
                                                            JSONObject jsonResponse3 = new JSONObject(response3);
                                                            boolean success = jsonResponse3.getBoolean("success");
                                                            if(success) {
                                                                // The text is read when this reply arrives, not when
                                                                // the slot was tapped, so it includes content that
                                                                // BackgroundTask loaded in the meantime.
                                                                String contentText1 = ladderText1.getText().toString();
                                                                Intent intent1_1 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                                // The editor receives the map name, an empty
                                                                // nickname, the numeric slot index and the slot's
                                                                // current text. The int index here must match the
                                                                // string "0" used in this chain's requests.
                                                                intent1_1.putExtra("mapName", "ladder");
                                                                intent1_1.putExtra("nickName",    "");
                                                                intent1_1.putExtra("contentIndex", 0);
                                                                intent1_1.putExtra("contentText", contentText1);
                                                                // LADDER_MAP_TEXT1 makes onActivityResult write the
                                                                // returned text into ladderText1 and send index "0"
                                                                // with it.
                                                                startActivityForResult(intent1_1, LADDER_MAP_TEXT1);
                                                            }
                                                            else {
                                                                // A failed status update shows an alert whose OK
                                                                // ("확인") button only closes it. The editor is not
                                                                // opened, and this screen sends no further request
                                                                // for the slot.
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                                        .setPositiveButton("확인", null)
                                                                        .create();
                                                                dialog.show();
                                                            }
                                                        }
                                                        catch(Exception e) { e.printStackTrace(); }
                                                    }
                                                };
                                                // Sets slot 0 to status "w" using the user's code,
                                                // nickname, section and map captured in onCreate.
                                                UpdateContentStatus updateContentStatus = new UpdateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(0), "w", responseListener3);
                                                queue.add(updateContentStatus);
                                            }
                                            //수정이 불가능한 경우
                                            else {
                                                // The status check did not report success, so an
                                                // alert says a friend is writing, and the chain ends
                                                // without any status request.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("친구가 작성 중이에요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        } catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                // Checks slot 0 against status "r" before any change. This request
                                // carries no nickname, unlike the update and create requests.
                                CheckContentStatus checkContentStatus = new CheckContentStatus(userCode, userSection, userMap, Integer.toString(0), "r", responseListener2);
                                queue.add(checkContentStatus);
                            }
                            else {
                                // Failure branch of the index check. Instead of checking and then
                                // updating, a single CreateContentStatus with "w" is sent, and its
                                // reply alone decides whether the editor opens.
                                Response.Listener<String> responseListener0 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response0) {
                                        try {
                                            JSONObject jsonResponse0 = new JSONObject(response0);
                                            boolean success = jsonResponse0.getBoolean("success");
                                            if(success) {
                                                // This opens the editor exactly as the update path
                                                // does. The two copies must be changed together;
                                                // otherwise the slot would behave differently
                                                // depending on which path ran.
                                                String contentText1 = ladderText1.getText().toString();
                                                Intent intent1_1 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                intent1_1.putExtra("mapName", "ladder");
                                                intent1_1.putExtra("nickName",    "");
                                                intent1_1.putExtra("contentIndex", 0);
                                                intent1_1.putExtra("contentText", contentText1);
                                                startActivityForResult(intent1_1, LADDER_MAP_TEXT1);
                                            }
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                // Same failure alert as the update path. Here the
                                                // create reply did not report success, so the editor
                                                // stays closed.
                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        }
                                        catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                // Sent with the same arguments as the update request: index "0"
                                // and status "w".
                                CreateContentStatus createContentStatus = new CreateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(0), "w", responseListener0);
                                queue.add(createContentStatus);
                            }
                        }
                        catch(Exception e) { e.printStackTrace(); }
                    }
                };

                // Entry point of the chain. Only the index check is queued on the tap itself;
                // every later request is queued from a reply.
                CheckContentIndex checkContentIndex1 = new CheckContentIndex(userCode, userSection, userMap, Integer.toString(0), responseListener1);
                queue.add(checkContentIndex1);
            }
        });

        // Same chain as the first slot, with content index 1, ladderText2 and LADDER_MAP_TEXT2 in
        // place of 0, ladderText1 and LADDER_MAP_TEXT1.
        ladderText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response.Listener<String> responseListener1 = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            JSONObject jsonResponse1 = new JSONObject(response1);
                            boolean success = jsonResponse1.getBoolean("success");
                            if (success) {
                                Response.Listener<String> responseListener2 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response2) {
                                        try {
                                            JSONObject jsonResponse2 = new JSONObject(response2);
                                            boolean success = jsonResponse2.getBoolean("success");

                                            if (success) {
                                                Response.Listener<String> responseListener3 = new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response3) {
                                                        try {
                                                            JSONObject jsonResponse3 = new JSONObject(response3);
                                                            boolean success = jsonResponse3.getBoolean("success");
                                                            if(success) {
                                                                String contentText2 = ladderText2.getText().toString();
                                                                Intent intent1_2 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                                intent1_2.putExtra("mapName", "ladder");
                                                                intent1_2.putExtra("nickName",    "");
                                                                // The int 1 must match the string "1" in this
                                                                // handler's requests and the request code
                                                                // LADDER_MAP_TEXT2, which onActivityResult maps back
                                                                // to "1".
                                                                intent1_2.putExtra("contentIndex", 1);
                                                                intent1_2.putExtra("contentText", contentText2);
                                                                startActivityForResult(intent1_2, LADDER_MAP_TEXT2);
                                                            }
                                                            else {
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                                        .setPositiveButton("확인", null)
                                                                        .create();
                                                                dialog.show();
                                                            }
                                                        }
                                                        catch(Exception e) { e.printStackTrace(); }
                                                    }
                                                };
                                                UpdateContentStatus updateContentStatus = new UpdateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(1), "w", responseListener3);
                                                queue.add(updateContentStatus);
                                            }
                                            //수정이 불가능한 경우
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("친구가 작성 중이에요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        } catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                // Slot 1 is checked against "r" before its status is touched, as
                                // for slot 0.
                                CheckContentStatus checkContentStatus = new CheckContentStatus(userCode, userSection, userMap, Integer.toString(1), "r", responseListener2);
                                queue.add(checkContentStatus);
                            }
                            else {
                                Response.Listener<String> responseListener0 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response0) {
                                        try {
                                            JSONObject jsonResponse0 = new JSONObject(response0);
                                            boolean success = jsonResponse0.getBoolean("success");
                                            if(success) {
                                                String contentText2 = ladderText2.getText().toString();
                                                Intent intent1_2 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                intent1_2.putExtra("mapName", "ladder");
                                                intent1_2.putExtra("nickName",    "");
                                                intent1_2.putExtra("contentIndex", 1);
                                                intent1_2.putExtra("contentText", contentText2);
                                                // Create path for slot 1. It opens the same editor
                                                // intent as the update path above.
                                                startActivityForResult(intent1_2, LADDER_MAP_TEXT2);
                                            }
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        }
                                        catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                // Creates the status record for slot 1 with "w".
                                CreateContentStatus createContentStatus = new CreateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(1), "w", responseListener0);
                                queue.add(createContentStatus);
                            }
                        }
                        catch(Exception e) { e.printStackTrace(); }
                    }
                };
                CheckContentIndex checkContentIndex1 = new CheckContentIndex(userCode, userSection, userMap, Integer.toString(1), responseListener1);
                queue.add(checkContentIndex1);
            }
        });

        // Same chain for content index 2, with ladderText3 and LADDER_MAP_TEXT3.
        ladderText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response.Listener<String> responseListener1 = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            JSONObject jsonResponse1 = new JSONObject(response1);
                            boolean success = jsonResponse1.getBoolean("success");
                            if (success) {
                                Response.Listener<String> responseListener2 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response2) {
                                        try {
                                            JSONObject jsonResponse2 = new JSONObject(response2);
                                            boolean success = jsonResponse2.getBoolean("success");

                                            if (success) {
                                                Response.Listener<String> responseListener3 = new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response3) {
                                                        try {
                                                            JSONObject jsonResponse3 = new JSONObject(response3);
                                                            boolean success = jsonResponse3.getBoolean("success");
                                                            if(success) {
                                                                String contentText3 = ladderText3.getText().toString();
                                                                Intent intent1_3 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                                intent1_3.putExtra("mapName", "ladder");
                                                                intent1_3.putExtra("nickName",    "");
                                                                // If the editor returns without RESULT_OK,
                                                                // onActivityResult recomputes this index from the
                                                                // request code as 43 - 41 = 2.
                                                                intent1_3.putExtra("contentIndex", 2);
                                                                intent1_3.putExtra("contentText", contentText3);
                                                                startActivityForResult(intent1_3, LADDER_MAP_TEXT3);
                                                            }
                                                            else {
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                                        .setPositiveButton("확인", null)
                                                                        .create();
                                                                dialog.show();
                                                            }
                                                        }
                                                        catch(Exception e) { e.printStackTrace(); }
                                                    }
                                                };
                                                UpdateContentStatus updateContentStatus = new UpdateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(2), "w", responseListener3);
                                                queue.add(updateContentStatus);
                                            }
                                            //수정이 불가능한 경우
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("친구가 작성 중이에요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        } catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                CheckContentStatus checkContentStatus = new CheckContentStatus(userCode, userSection, userMap, Integer.toString(2), "r", responseListener2);
                                queue.add(checkContentStatus);
                            }
                            else {
                                Response.Listener<String> responseListener0 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response0) {
                                        try {
                                            JSONObject jsonResponse0 = new JSONObject(response0);
                                            boolean success = jsonResponse0.getBoolean("success");
                                            if(success) {
                                                String contentText3 = ladderText3.getText().toString();
                                                Intent intent1_3 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                intent1_3.putExtra("mapName", "ladder");
                                                intent1_3.putExtra("nickName",    "");
                                                intent1_3.putExtra("contentIndex", 2);
                                                intent1_3.putExtra("contentText", contentText3);
                                                startActivityForResult(intent1_3, LADDER_MAP_TEXT3);
                                            }
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        }
                                        catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                // Creates the status record for slot 2 with "w".
                                CreateContentStatus createContentStatus = new CreateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(2), "w", responseListener0);
                                queue.add(createContentStatus);
                            }
                        }
                        catch(Exception e) { e.printStackTrace(); }
                    }
                };
                CheckContentIndex checkContentIndex1 = new CheckContentIndex(userCode, userSection, userMap, Integer.toString(2), responseListener1);
                queue.add(checkContentIndex1);
            }
        });

        // Same chain for content index 3, with ladderText4 and LADDER_MAP_TEXT4.
        ladderText4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response.Listener<String> responseListener1 = new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response1) {
                        try {
                            JSONObject jsonResponse1 = new JSONObject(response1);
                            boolean success = jsonResponse1.getBoolean("success");
                            if (success) {
                                Response.Listener<String> responseListener2 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response2) {
                                        try {
                                            JSONObject jsonResponse2 = new JSONObject(response2);
                                            boolean success = jsonResponse2.getBoolean("success");

                                            if (success) {
                                                Response.Listener<String> responseListener3 = new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response3) {
                                                        try {
                                                            JSONObject jsonResponse3 = new JSONObject(response3);
                                                            boolean success = jsonResponse3.getBoolean("success");
                                                            if(success) {
                                                                String contentText4 = ladderText4.getText().toString();
                                                                Intent intent1_4 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                                intent1_4.putExtra("mapName", "ladder");
                                                                intent1_4.putExtra("nickName",    "");
                                                                // Index 3 pairs with LADDER_MAP_TEXT4; a result
                                                                // other than RESULT_OK recomputes it as 44 - 41 = 3.
                                                                intent1_4.putExtra("contentIndex", 3);
                                                                intent1_4.putExtra("contentText", contentText4);
                                                                startActivityForResult(intent1_4, LADDER_MAP_TEXT4);
                                                            }
                                                            else {
                                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                                        .setPositiveButton("확인", null)
                                                                        .create();
                                                                dialog.show();
                                                            }
                                                        }
                                                        catch(Exception e) { e.printStackTrace(); }
                                                    }
                                                };
                                                UpdateContentStatus updateContentStatus = new UpdateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(3), "w", responseListener3);
                                                queue.add(updateContentStatus);
                                            }
                                            //수정이 불가능한 경우
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("친구가 작성 중이에요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        } catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                CheckContentStatus checkContentStatus = new CheckContentStatus(userCode, userSection, userMap, Integer.toString(3), "r", responseListener2);
                                queue.add(checkContentStatus);
                            }
                            else {
                                Response.Listener<String> responseListener0 = new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response0) {
                                        try {
                                            JSONObject jsonResponse0 = new JSONObject(response0);
                                            boolean success = jsonResponse0.getBoolean("success");
                                            if(success) {
                                                String contentText4 = ladderText4.getText().toString();
                                                Intent intent1_4 = new Intent(getApplicationContext(), WritingMapActivity.class);
                                                intent1_4.putExtra("mapName", "ladder");
                                                intent1_4.putExtra("nickName",    "");
                                                intent1_4.putExtra("contentIndex", 3);
                                                intent1_4.putExtra("contentText", contentText4);
                                                startActivityForResult(intent1_4, LADDER_MAP_TEXT4);
                                            }
                                            else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                                                dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                                        .setPositiveButton("확인", null)
                                                        .create();
                                                dialog.show();
                                            }
                                        }
                                        catch (Exception e) { e.printStackTrace(); }
                                    }
                                };
                                // Creates the status record for slot 3 with "w".
                                CreateContentStatus createContentStatus = new CreateContentStatus(userCode, userNickname, userSection, userMap, Integer.toString(3), "w", responseListener0);
                                queue.add(createContentStatus);
                            }
                        }
                        catch(Exception e) { e.printStackTrace(); }
                    }
                };
                // Starts slot 3's chain with the index check for "3".
                CheckContentIndex checkContentIndex1 = new CheckContentIndex(userCode, userSection, userMap, Integer.toString(3), responseListener1);
                queue.add(checkContentIndex1);
            }
        });

        Button entranceButton = findViewById(R.id.entranceButton);
        // The button opens SentenceAlignmentActivity with a plain startActivity, so no result
        // comes back to this screen and no status request is sent.
        entranceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(getApplicationContext(), SentenceAlignmentActivity.class);
                // The texts are read at click time. They include content loaded by BackgroundTask
                // and text set in onActivityResult, even if the server has not yet replied to the
                // save of that text.
                intent2.putExtra("content1", ladderText1.getText().toString());
                intent2.putExtra("content2", ladderText2.getText().toString());
                intent2.putExtra("content3", ladderText3.getText().toString());
                intent2.putExtra("content4", ladderText4.getText().toString());
                startActivity(intent2);
            }
        });
    }

    /**
     * Runs when the editor returns. RESULT_OK saves the text; any other result only sets the
     * slot's status back to "r", so that friends can write there again.
     */
    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries edited text. Every other result code goes to the status reset in
        // the else branch.
        if(resultCode == RESULT_OK) {
            // Starts at "0" so the variable is definitely assigned; a request code outside the
            // four cases would leave it at "0".
            String contentIndex = "0";
            switch (requestCode) {
                case LADDER_MAP_TEXT1:
                    TextView ladderText1 = findViewById(R.id.ladderText1);
                    // The slot shows the new text at once, before UpdateContent replies. A failed
                    // save shows an alert but leaves this text on screen.
                    ladderText1.setText(data.getStringExtra("contentText"));
                    contentIndex = "0";
                    break;

                case LADDER_MAP_TEXT2:
                    TextView ladderText2 = findViewById(R.id.ladderText2);
                    ladderText2.setText(data.getStringExtra("contentText"));
                    // Slot 1: the string index matches the int 1 that the slot's click chain put
                    // in the editor intent.
                    contentIndex = "1";
                    break;

                case LADDER_MAP_TEXT3:
                    TextView ladderText3 = findViewById(R.id.ladderText3);
                    ladderText3.setText(data.getStringExtra("contentText"));
                    contentIndex = "2";
                    break;

                case LADDER_MAP_TEXT4:
                    TextView ladderText4 = findViewById(R.id.ladderText4);
                    ladderText4.setText(data.getStringExtra("contentText"));
                    contentIndex = "3";
                    break;
            }

            final String userCode;
            final String userNickname;
            final String userSection;
            final String userMap;

            // The singleton is read again here because the values captured in onCreate are locals
            // of that method.
            WowSingletonClass wow = WowSingletonClass.getInstance();

            userCode = wow.getUserCode();
            userNickname = wow.getUserNickname();
            userSection = wow.getUserSection();
            userMap = wow.getUserMap();

            // Only a failed save is reported; a successful reply changes nothing on screen.
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // An unparsable reply throws and is only printed, so that case shows no
                        // alert either.
                        JSONObject jsonResponse = new JSONObject(response);
                        boolean success = jsonResponse.getBoolean("success");
                        if(!success) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(LadderMapActivity.this);
                            dialog = builder.setMessage("글쓰기에 실패했어요. 다시 시도해 주세요.")
                                    .setPositiveButton("확인", null)
                                    .create();
                            dialog.show();
                        }
                    }
                    catch (Exception e) { e.printStackTrace(); }
                }
            };
            // Sends the slot index, status "r" and the returned text in one request, so saving the
            // text also moves the slot's status away from "w".
            UpdateContent updateContent = new UpdateContent(userCode, userNickname, userSection, userMap, contentIndex, "r", data.getStringExtra("contentText"), responseListener);
            queue.add(updateContent);
        }
        else {
            // Covers RESULT_CANCELED, for example when the user leaves the editor with Back, as
            // well as any other code that is not RESULT_OK.
            WowSingletonClass wow = WowSingletonClass.getInstance();
            // The index is recomputed from the request code; for example, LADDER_MAP_TEXT2 gives
            // 42 - 41 = 1, sent as "1". The null listener means the reply is not examined.
            UpdateContentStatus updateContentStatus = new UpdateContentStatus(wow.getUserCode(), wow.getUserNickname(), wow.getUserSection(), wow.getUserMap(), Integer.toString(requestCode - LADDER_MAP_TEXT1), "r", null);
            queue.add(updateContentStatus);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatchers once the screen is gone, so requests still waiting
        // in the queue are not processed.
        queue.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the last alert when the screen is no longer visible and drops the reference,
        // so a later onStop does nothing more for that alert.
        if(dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    //서버에 요청 보내기
    class BackgroundTask extends AsyncTask<Void, Void, String> {
        /**
         * URL built in onPreExecute and read by doInBackground. It stays null if building it
         * throws.
         */
        String target;

        /**
         * Runs on the main thread before doInBackground, so target is set before the network call
         * reads it.
         */
        protected void onPreExecute() {
            WowSingletonClass wow = WowSingletonClass.getInstance();

            String userCode = wow.getUserCode();
            String userSection = wow.getUserSection();
            String userMap = wow.getUserMap();

            try {
                // Each value is URL-encoded as UTF-8 so that spaces and non-ASCII characters
                // survive as query parameters. A null value makes encode throw, which leaves
                // target null.
                target = "http://content-server.example/requestContents.php?userCode=" + URLEncoder.encode(userCode, "UTF-8") + "&userSection=" + URLEncoder.encode(userSection, "UTF-8") +
                        "&userMap=" + URLEncoder.encode(userMap, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Declared outside the try so the finally block can reach it.
            HttpURLConnection httpURLConnection = null;
            try {
                // When target is null, this constructor throws and the method ends by returning
                // null.
                URL url = new URL(target);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // HttpURLConnection throws here for an HTTP error status, which also leads to a
                // null result.
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String temp;
                StringBuilder stringBuilder = new StringBuilder();
                while ((temp = bufferedReader.readLine()) != null) {
                    // Lines are joined with "\n", and trim then removes the trailing newline and
                    // any surrounding whitespace; for example, "{...}\n" becomes "{...}".
                    stringBuilder.append(temp + "\n");
                }
                bufferedReader.close();
                inputStream.close();
                httpURLConnection.disconnect();
                return stringBuilder.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Releases the connection also when reading fails.
                if (httpURLConnection != null) httpURLConnection.disconnect();
            }
            // Reached only after an exception. onPostExecute receives this null and leaves the
            // slots unchanged.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            String contentNickname;
            int contentIndex;
            String contentStatus;
            String content;

            // The views are looked up again because onCreate's final locals are not visible inside
            // this inner class's method.
            TextView ladderText1 = findViewById(R.id.ladderText1);
            TextView ladderText2 = findViewById(R.id.ladderText2);
            TextView ladderText3 = findViewById(R.id.ladderText3);
            TextView ladderText4 = findViewById(R.id.ladderText4);

            try {
                // The result must be an object holding a "response" array. A null or non-JSON
                // result throws here, and the catch keeps the slots as they were.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("response");

                // Entries are applied in order, so if two entries share an index, the later one's
                // content stays on screen.
                for(int cnt = 0; cnt < jsonArray.length(); ++cnt) {
                    JSONObject jsonContent = jsonArray.getJSONObject(cnt);

                    // Each entry must hold all four keys. A missing key throws, which skips the
                    // remaining entries while the earlier ones stay applied.
                    contentNickname =              jsonContent.getString("userNickname");
                    // The index arrives as a string, for example "2", and is parsed to an int. A
                    // non-numeric value throws NumberFormatException, which the same catch
                    // handles.
                    contentIndex    = Integer.parseInt(jsonContent.getString("userContentIndex"));
                    contentStatus   =              jsonContent.getString("userContentStatus");
                    content         =              jsonContent.getString("userContent");

                    // Indexes 0 to 3 fill ladderText1 to ladderText4. Any other index matches no
                    // case and is ignored.
                    switch(contentIndex) {
                        case 0: ladderText1.setText(content); break;
                        case 1: ladderText2.setText(content); break;
                        case 2: ladderText3.setText(content); break;
                        case 3: ladderText4.setText(content); break;
                    }
                }
            }
            catch(Exception e) { e.printStackTrace(); }
        }
    }
}
