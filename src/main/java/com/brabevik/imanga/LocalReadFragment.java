/*
 * Screen listing comics that were added from local folders. onCreate builds a LocalReadAdapter
 * over LocalComicStore. onViewCreated posts SetAdapterRunnable, which wraps that adapter in an
 * AnimateDismissAdapter and attaches it. onResume posts RefreshListRunnable to redraw both. The
 * add menu item and a row tap both launch the file manager's MainActivity, and onActivityResult
 * then either stores a new LocalComic or opens the chosen folder in MangaReader. selectionMode and
 * selectedPositions are shared state that the adapter and the click listeners read and change.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.amaze.filemanager.activities.MainActivity;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.ireader.MangaReader;
import com.brabevik.sync.LocalComic;
import com.brabevik.sync.LocalComicStore;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.List;

public class LocalReadFragment extends SherlockFragment {
    /**
     * The add action's request code; opening an existing entry asks the picker with OPEN_REQUEST_CODE,
     * and its answer starts the reader's local mode.
     */
    public static int REQUEST_CODE = 0;
    static final int OPEN_REQUEST_CODE = 1;
    /**
     * True while the action mode is active. During that time the adapter shows checkboxes and taps
     * toggle them instead of opening a comic.
     */
    boolean selectionMode = false;
    ListView listView;
    LocalReadAdapter adapter;
    ActionMode actionMode;
    /**
     * Adapter positions of checked rows, stored as boxed Integers.
     */
    List<Integer> selectedPositions;
    com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter animationAdapter;
    /**
     * Rebuilt by the adapter on each row bind.
     */
    DisplayImageOptions imageOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        ActionBarHelper.setActionBarVisible(getSherlockActivity(), true);
        adapter = new LocalReadAdapter(this, LocalComicStore.getAll());
        selectedPositions = new ArrayList<>();
        getSherlockActivity().getSupportActionBar().setTitle(R.string.local_read);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.local_read, container, false);
        listView = (ListView) rootView.findViewById(R.id.localReadList);
        listView.setOnItemClickListener(new LocalReadItemClickListener(this));
        listView.setOnItemLongClickListener(new LocalReadItemLongClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshList uses the same 300 ms delay but is posted later, from onResume. So on the
        // list's message queue the attach runs first, and animationAdapter is set before anything
        // refreshes it.
        listView.postDelayed(new SetAdapterRunnable(this), 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LocalRead");
        // Runs each time the screen returns to the foreground, which picks up comics stored by
        // onActivityResult while another activity was in front.
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LocalRead");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Item id 0 with order 2, always shown in the action bar.
        MenuItem addItem = menu.add(0,
                0, 2, R.string.add)
                .setIcon(new IconDrawable(getSherlockActivity(), MaterialIcons.md_add).color(Color.WHITE).sizeDp(26));

        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is matched by its title text rather than its id, so no other menu item may
        // share this title.
        if (item.getTitle().equals(getResources().getString(R.string.add))) {
            // Launched through the activity, so the request code reaches the activity's
            // onActivityResult unchanged.
            getSherlockActivity().startActivityForResult(new Intent(getSherlockActivity(), MainActivity.class), REQUEST_CODE);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Ends selection mode together with the view, so the action mode does not outlive the list
        // it acts on.
        if (actionMode != null) {
            actionMode.finish();
        }
        super.onDestroyView();
    }

    void refreshList() {
        listView.postDelayed(new RefreshListRunnable(this), 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with the add code and non-null data is treated as an add. The key
        // "lasetReadPagePath" is kept as spelled because the sender must use the same key.
        if (requestCode == REQUEST_CODE && data != null) {
            // Any result with the add code and non-null data counts as an add.
            String folderPath = data.getStringExtra("folderPath");
            String coverPath = data.getStringExtra("coverPath");
            String firstPage = data.getStringExtra("lasetReadPagePath");

            // An empty or missing folder path adds nothing, while the cover and first page may be
            // null. The new entry is stamped with the current time in milliseconds.
            if (folderPath != null && folderPath.length() > 0) {
                LocalComic item = new LocalComic(folderPath, coverPath, firstPage, System.currentTimeMillis());
                LocalComicStore.add(item);
            }
        } else if (requestCode == OPEN_REQUEST_CODE && data != null && data.getStringExtra("folderPath") != null) {
            // Opening needs a folder path. The last-read page path is passed on as it is and may
            // be null.
            startActivity(new Intent(getSherlockActivity(), MangaReader.class).putExtra("localPath", data.getStringExtra("folderPath"))
                    .putExtra("lasetReadPagePath", data.getStringExtra("lasetReadPagePath")));
        }
    }

    void showTutorial() {
        // The showcase is skipped before Honeycomb and once EntranceAC.localReadGuide is set;
        // otherwise it appears 500 ms later.
        if (!AndroidUtils.isPreHoneycomb()) {
            if (!EntranceAC.localReadGuide) {
                listView.postDelayed(new LocalReadShowcaseRunnable(this), 500);
            }
        }
    }
}
