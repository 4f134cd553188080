/*
 * Lists the bookmarks from ManhuaDetailAC.readingHistory inside an AnimateDismissAdapter, so
 * deletions animate and end in BookmarkDismissCallback. Clicks, touches and the action mode are
 * handled by separate objects that hold this activity. They share editMode and bookmarkIndexes,
 * the selected positions. openReader copies this screen's intent so the reader receives the
 * manga's extras.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.ireader.MangaReader;
import com.zn.imanga.R;

import java.util.ArrayList;

/**
 * Bookmarks of the manga shown by ManhuaDetailAC (its reading record). A tap opens the reader at
 * the bookmarked page; a long press starts the selection mode that deletes bookmarks; a swipe
 * right closes the screen.
 */
public class ManhuaBMark extends SherlockActivity implements AdapterView.OnItemLongClickListener {
    boolean closing = false;
    /**
     * Set only by the first long press here, and it guards against starting a second action mode.
     */
    boolean editMode = false;
    ListView bookmarkList;
    BookmarkAdapter bookmarkAdapter;
    com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter swipeAdapter;
    /**
     * Positions of the selected bookmark rows. A long press seeds it with the pressed row.
     */
    ArrayList<Integer> bookmarkIndexes = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manhua_bmark);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.bookmark);

        bookmarkList = (ListView) findViewById(R.id.bookmarkList);
        // With no reading record the list is built on an empty list, so the screen opens with no
        // rows.
        bookmarkAdapter = new BookmarkAdapter(this, ManhuaDetailAC.readingHistory == null
                ? new ArrayList() : ManhuaDetailAC.readingHistory.getBookmarks());
        swipeAdapter = new com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter(bookmarkAdapter,
                new BookmarkDismissCallback(this));
        // The dismiss adapter is given the list it animates before becoming that list's adapter.
        swipeAdapter.setAbsListView(bookmarkList);
        bookmarkList.setAdapter(swipeAdapter);
        bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
        bookmarkList.setOnItemLongClickListener(this);
        bookmarkList.setOnTouchListener(new BookmarkCloseHandler(this, this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // While editMode is true, further long presses are consumed but do nothing.
        if (!editMode) {
            editMode = true;
            bookmarkIndexes.add(position);
            startActionMode(new BookmarkActionModeCallback(this));
            bookmarkAdapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Runs after finish: the screen slides out to the right, with no entrance animation
            // for the screen below.
            overridePendingTransition(0, R.anim.slide_out_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void openReader(String chJsonUrl, String chName, int pageId, int chIndex, int chCount) {
        // the manga's extras (websites, name, cover, mJLink) come on from the detail screen
        Intent reader = new Intent(getIntent()).setClass(this, MangaReader.class);
        reader.putExtra("chJsonUrl", chJsonUrl);
        reader.putExtra("chName", chName);
        reader.putExtra("pageId", pageId);
        reader.putExtra("chIndex", chIndex);
        reader.putExtra("chCount", chCount);
        startActivity(reader);
        overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
    }
}
