/*
 * Lets the user reorder, edit, remove and add the sentences of a writing map in a RecyclerView,
 * keeps a local SQLite copy in step, and finally joins the sentences into one text for
 * WritingCompletionActivity. Sentences arrive as intent extras content1..contentN, where N comes
 * from the map name. On start they are compared with the stored rows, and if those differ the user
 * chooses between resetting from the intent and keeping the stored list. The swipe controller's
 * left action opens WritingSortActivity for one sentence, whose result replaces that item in
 * onActivityResult, and its right action removes the item. Whenever the touch helper reports the
 * idle state, the whole list is written back by position.
 */
package com.branono.jkhwang.w_o_wmap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.branono.jkhwang.w_o_wmap.Adapter.ContentData;
import com.branono.jkhwang.w_o_wmap.Adapter.DragControllerActions;
import com.branono.jkhwang.w_o_wmap.Adapter.ItemClickInterface;
import com.branono.jkhwang.w_o_wmap.Adapter.ItemTouchHelperCallback;
import com.branono.jkhwang.w_o_wmap.ReviewAdapter.OnStartDragListener;
import com.branono.jkhwang.w_o_wmap.Adapter.SortContentAdapter;
import com.branono.jkhwang.w_o_wmap.Adapter.SwipeControllerActions;

public class SentenceAlignmentActivity extends AppCompatActivity implements OnStartDragListener,
        ItemClickInterface{

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    SortContentAdapter mAdapter;
    private ItemTouchHelper itemTouchHelper;
    AlertDialog dialog;

    /**
     * Request code for WritingSortActivity; onActivityResult applies a returned sentence only when
     * this code comes back.
     */
    static final int SORT_SENTENCE_TEXT = 21;

    private String userMap;
    private String userCode;
    private String userNickname;
    private String userSection;

    private WowMapMySQLiteOpenHelper helper;

    /**
     * How many "contentN" extras are read and compared, set from the map name in onCreate.
     */
    private int maxContentCount;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sentence_alignment);

        // 전달된 값 불러오기
        WowSingletonClass instance = WowSingletonClass.getInstance();
        userCode = instance.getUserCode();
        userNickname = instance.getUserNickname();
        userSection = instance.getUserSection();
        userMap = instance.getUserMap();

        // Must be computed before checkContentDataSameAsBefore and addRecyclerViewFromIntent,
        // which loop up to this count; userMap cannot be null here because equals is called on it.
        maxContentCount = getMaxContentCount(userMap);

        helper = new WowMapMySQLiteOpenHelper(getApplicationContext());

        mAdapter = new SortContentAdapter(getApplicationContext(),this);
        mRecyclerView = findViewById(R.id.sortRecyclerview);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        final ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mAdapter,
                new SwipeControllerActions() {
                    @Override
                    public void onLeftClicked(int position) {
                        // The item's position goes out as "contentIndex" so that the edited text
                        // can be put back at the same position when the result returns.
                        ContentData readyChangeInfo = mAdapter.get(position);
                        Intent callWritingSortActivity = new Intent(getApplicationContext(),WritingSortActivity.class);

                        callWritingSortActivity.putExtra("userCode",userCode);
                        callWritingSortActivity.putExtra("userSection",userSection);
                        callWritingSortActivity.putExtra("userMap",userMap);

                        callWritingSortActivity.putExtra("contentIndex",position);
                        callWritingSortActivity.putExtra("contentText",readyChangeInfo.getContent());

                        startActivityForResult(callWritingSortActivity, SORT_SENTENCE_TEXT);

                    }
                    @Override
                    public void onRightClicked(int position) {
                        // Removes the item from the adapter only; the stored rows are rewritten
                        // when onSelectedChanged later reports the idle state.
                        mAdapter.onItemDismiss(position);
                    }
                }, new DragControllerActions() {
                    @Override
                    public void onSelectedChanged(int actionsState) {
                        // ACTION_STATE_IDLE marks the end of a drag or swipe, so the database is
                        // rewritten once per gesture rather than on every move.
                        if(actionsState == ItemTouchHelper.ACTION_STATE_IDLE) {
                            addDBFromRecyclerView();
                        }
                    }
                });
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        mAdapter.delegate = SentenceAlignmentActivity.this;
        mRecyclerView.setAdapter(mAdapter);

        // With no stored rows or matching rows, the intent sentences load directly. Otherwise a
        // dialog asks whether to reset from the intent (yes) or keep the stored list (no), and the
        // list stays empty until the user answers.
        if(checkContentDataSameAsBefore()) {
            addRecyclerViewFromIntent();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(SentenceAlignmentActivity.this);
            dialog = builder.setMessage("MAP 문장들과 다릅니다. 초기화 할까요?")
                    .setPositiveButton("네", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addRecyclerViewFromIntent();
                        }
                    })
                    .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addRecyclerViewFromDB();
                        }
                    })
                    .create();
            dialog.show();
        }

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Hands the canvas to the swipe callback on every list redraw so it can paint its
                // own drawing over the items.
                callback.onDraw(c);
            }
        });

        Button nextSortButton = findViewById(R.id.entranceButton);
        nextSortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 완성된 문장 합치기 (sumContents)
                Intent callWritingCompletionActivity = new Intent(getApplicationContext(),WritingCompletionActivity.class);
                // Every item adds a leading space, even one with null content, so the items "A",
                // null and "B" give " A  B".
                String sumContents = "";
                for(int i=0; i<mAdapter.getItemCount(); i++){
                    sumContents += " ";
                    String tempString = mAdapter.get(i).getContent();
                    if(tempString == null) continue;
                    sumContents += tempString;
                }
                callWritingCompletionActivity.putExtra("sumContents",sumContents);
                startActivity(callWritingCompletionActivity);
            }
        });
        Button addSentenceButton = findViewById(R.id.addSentenceButton);
        addSentenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an item with no content and scrolls to it. It is saved only when a later
                // gesture reaches idle, and the join above skips it while its content is null.
                ContentData contentData = new ContentData();
                mAdapter.add(contentData);
                mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
            }
        });
    }

    /**
     * Maps each known map name to its sentence count, for example "fishbone" gives 6 and "ladder"
     * gives 4, and any other name falls back to 3.
     */
    private int getMaxContentCount(String mapName){
        int count;
        if(mapName.equals("pound")){
            count = 8;
        }else if(mapName.equals("fishbone")){
            count = 6;
        }else if(mapName.equals("mouse")){
            count = 5;
        }else if(mapName.equals("ladder")){
            count = 4;
        }else if(mapName.equals("rainbow")){
            count = 5;
        }else{
            count = 3;
        }
        return count;
    }

    /**
     * @return 처음 들어온 Intent의 sentence와 같으면 true, 다르면 false
     */
    private boolean checkContentDataSameAsBefore(){
        Intent intent = getIntent();
        boolean same = true;

        // Zero stored rows counts as unchanged, so a first visit loads straight from the intent;
        // more stored rows than the map allows counts as changed without any comparison.
        int dbCount = helper.getMySentenceDBCount(userCode,userSection,userMap);
        if(dbCount == 0)    return true;
        if(dbCount > maxContentCount)    return false;

        // Extras are numbered from 1 ("content1") while database indexes start at 0, hence i-1;
        // the first mismatch stops the loop and reports a difference.
        for(int i=1; i<(maxContentCount)+1; i++){
            String fromDb = helper.recallWowMapMySentenceDB(userCode,userSection,userMap,i-1);
            String fromIntent = intent.getStringExtra("content"+i);

            if(!fromDb.equals(fromIntent)){
                same = false;
                break;
            }
        }

        return same;
    }

    /**
     * 입력받은 인텐트를 DB에 저장하고, 불러오기
     */
    public void addRecyclerViewFromIntent(){
        Intent intent = getIntent();

        // Every extra that is present is stored at index i-1, empty ones included, but only
        // non-empty sentences become list items; for example an empty content2 is stored at index
        // 1 yet adds no row.
        for(int i=1; i<(maxContentCount)+1; i++){
            String sentence = intent.getStringExtra("content"+i);
            if(sentence == null) continue;

            helper.restoreWowMapMySentenceDB(userCode, userSection, userMap, sentence, i-1);
            if(sentence.equals("")) continue;

            ContentData entity = new ContentData();
            entity.setContent(sentence);
            mAdapter.add(entity);

        }

    }

    /**
     * DB에 저장된 이전 기록을 리사이클러뷰에 할당
     */
    public void addRecyclerViewFromDB(){
        // Reads stored indexes 0 to dbCount-1 and skips empty sentences, so the list can end up
        // shorter than the stored count.
        int dbCount = helper.getMySentenceDBCount(userCode,userSection,userMap);

        for(int i=0; i<(dbCount); i++){
            String sentence = helper.recallWowMapMySentenceDB(userCode,userSection,userMap,i);
            if(sentence.equals("")) continue;

            ContentData entity = new ContentData();
            entity.setContent(sentence);
            mAdapter.add(entity);

        }

    }

    /**
     * 리사이클러뷰에 표시되어 있는것을 DB에 저장
     */
    public void addDBFromRecyclerView(){
        // Uses each item's list position as its database index, so after a reorder or removal the
        // rows follow the new order; only indexes 0 to itemCount-1 are written.
        int rvItemCount = mAdapter.getItemCount();

        for(int i=0; i<rvItemCount; i++){
            ContentData temp = mAdapter.get(i);
            helper.restoreWowMapMySentenceDB(userCode,userSection,userMap,temp.getContent(),i);
        }

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Guards against a drag request arriving before onCreate has created the touch helper.
        if(itemTouchHelper != null) {
            itemTouchHelper.startDrag(viewHolder);
        }
    }

    @Override
    public void onItemClicked(String position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, shows the failure toast whatever
        // the request code.
        if(resultCode == RESULT_OK) {

            if(requestCode == SORT_SENTENCE_TEXT){

                // Reads back the index that the left action sent out. A missing extra gives -1 and
                // skips the update; otherwise onItemRestore puts the new text at that position.
                int changedContentIndex = data.getIntExtra("contentIndex",-1);
                ContentData contentData = new ContentData();

                contentData.setIndex(changedContentIndex);
                contentData.setContent(data.getStringExtra("contentText"));

                if(changedContentIndex >= 0)
                    mAdapter.onItemRestore(changedContentIndex, contentData);
            }

        }else{
            Toast.makeText(getApplicationContext(),"Failed to get data from activity!!!",Toast.LENGTH_SHORT).show();
        }
    }

}
