/*
 * Loads the group's posts once, in onCreate, through RecallReviewContent, and turns each JSON
 * object into a ReviewContentData row in FriendsWritingAdapter. The adapter reports taps back
 * through ItemClickInterface. onItemClicked copies a post's fields into extras, and
 * onLikeFlgClicked sends RegReviewLike and raises the row's count only on a success reply. Both
 * calls share one request queue, which is stopped in onDestroy. The code and section come from
 * WowSingletonClass, where MainActivity stores them before opening this screen.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.branono.jkhwang.w_o_wmap.ReviewAdapter.FriendsWritingAdapter;
import com.branono.jkhwang.w_o_wmap.ReviewAdapter.ItemClickInterface;
import com.branono.jkhwang.w_o_wmap.ReviewAdapter.ReviewContentData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Friends' writing: the posts of the user's group in the current section. A tap on a post opens
 * it in ReviewAndCorrectActivity; a tap on its like box sends a like and counts it once the
 * server accepts.
 */
public class FriendsWritingActivity extends AppCompatActivity implements ItemClickInterface {

    private FriendsWritingAdapter mAdapter;
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_writing);

        mAdapter = new FriendsWritingAdapter(getApplicationContext(), null);
        // Taps in the adapter come back to this activity's onItemClicked and onLikeFlgClicked.
        mAdapter.delegate = this;
        RecyclerView recyclerView = findViewById(R.id.friendsWritingRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        WowSingletonClass wow = WowSingletonClass.getInstance();
        // The queue is kept in a field because onLikeFlgClicked sends its requests through it
        // later.
        queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(new RecallReviewContent(wow.getUserCode(), wow.getUserSection(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // If the reply is not JSON or a post lacks a field, the exception is printed
                    // and the loop stops. Posts added before that stay, so if the third post has
                    // no "likeCount", only the first two are shown.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("response");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject post = jsonArray.getJSONObject(i);
                        // The arguments follow ReviewContentData's constructor order: postID,
                        // code, nickname, section, map, content, correct, likeCount.
                        mAdapter.add(new ReviewContentData(post.getInt("postID"), post.getString("userCode"),
                                post.getString("userNickname"), post.getString("userSection"), post.getString("userMap"),
                                post.getString("userContent"), post.getString("postCorrect"), post.getInt("likeCount")));
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }));
    }

    @Override
    public void onItemClicked(int PostId, String wordCode, String NickName, String section, String mapCode, String content, String correct) {
        Intent intent = new Intent(getApplicationContext(), ReviewAndCorrectActivity.class);
        // The extra keys are the same as the server's field names.
        intent.putExtra("postID", PostId);
        intent.putExtra("userCode", wordCode);
        intent.putExtra("userNickname", NickName);
        intent.putExtra("userSection", section);
        intent.putExtra("userMap", mapCode);
        intent.putExtra("userContent", content);
        intent.putExtra("postCorrect", correct);
        startActivity(intent);
    }

    @Override
    public void onLikeFlgClicked(int postID, final int position) {
        // The request has no error listener, so a failed connection, like a false "success",
        // leaves the shown count unchanged.
        queue.add(new RegReviewLike(postID, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getBoolean("success")) {
                        mAdapter.updateLikeCountPlusOne(position);
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps pending requests from being sent once the screen is gone.
        queue.stop();
    }
}
