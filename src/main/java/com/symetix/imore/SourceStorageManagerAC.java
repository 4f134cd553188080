/*
 * Screen listing the downloaded manga of one website picked on the overall storage screen.
 * onCreate takes the entry of OverallStorageManager.sizeList at the index passed in
 * kSelectedItemPostion, titles the action bar with its website name and shows its manga list
 * through SourceDetailAdapter. Tapping a row starts the delete flow in
 * MangaDeleteItemClickListener, and the back key, the Up button and the touch gesture each finish
 * with a slide to the right.
 */
package com.symetix.imore;

import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.imanga.EntranceAC;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SourceStorageManagerAC extends SherlockListActivity {
    HashMap<String, Object> currentEntry;
    SourceDetailAdapter detailAdapter;
    /**
     * The same list object stored under SizeWebsiteMangas in the selected sizeList entry, not a
     * copy, so changes made here, such as a size zeroed after a delete, show in that entry too.
     */
    ArrayList<HashMap<String, Object>> mangaList;
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.source_storage_list);
        selectedPosition = getIntent().getIntExtra("kSelectedItemPostion", 0);
        // With no entries the screen keeps its layout but gets no title, adapter or listeners, and
        // mangaList stays null.
        if (OverallStorageManager.sizeList.size() == 0) {
            return;
        }
        // The index is the row position minus one from StorageListAdapter, e.g. the first website
        // row, position 1, gives 0.
        currentEntry = OverallStorageManager.sizeList.get(selectedPosition);
        String name = (String) currentEntry.get("SizeWebsiteName");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(name);
        actionBar.setDisplayUseLogoEnabled(false);
        mangaList = (ArrayList<HashMap<String, Object>>) currentEntry.get("SizeWebsiteMangas");
        detailAdapter = new SourceDetailAdapter(this);
        getListView().setCacheColorHint(0);//关闭划动时的黑色背景
        getListView().setAdapter(detailAdapter);

        getListView().setOnItemClickListener(new MangaDeleteItemClickListener(this, name));
        getListView()
            .setOnTouchListener(new SourceStorageBackGesture(this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EntranceAC.wasPaused = false;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                // There is no break, but home is the only case. super.onOptionsItemSelected(item)
                // still runs after finishing.
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        return super.onKeyDown(key, event);
    }

    @Override
    public boolean onKeyUp(int key, KeyEvent event) {
        if ((key == KeyEvent.KEYCODE_BACK)
            && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_right);
        }
        return super.onKeyUp(key, event);
    }

}
