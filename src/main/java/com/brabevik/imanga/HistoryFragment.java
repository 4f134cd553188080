/*
 * Shows the reading history as a list with a multi-select edit mode. The adapter is built in
 * onCreate from ReadHistory.getRecords(); the list gets it 300 ms after the view exists, through
 * HistoryListSetupTask, which wraps it in an AnimateDismissAdapter used for animated deletion.
 * editMode and selectedPositions are shared with the click listeners, the action mode callback and
 * the adapter, which reads them on each getView. Edit mode starts from the edit menu item or a
 * long press and ends when the action mode is destroyed.
 */
package com.brabevik.imanga;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.sync.ReadHistory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends SherlockFragment {
	HistoryListAdapter historyAdapter;
	ListView listView;
	/**
	 * Null until HistoryListSetupTask runs, so a delete must not happen before the list is set up.
	 */
	com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter animationAdapter;
	ActionMode actionMode;
	/**
	 * List positions of the checked rows, kept as boxed Integers.
	 */
	List<Integer> selectedPositions;
	boolean editMode = false;
	
	TextView emptyTextView;
	/**
	 * Overwritten by the adapter on every row bind with that row's website headers.
	 */
	DisplayImageOptions imageOptions; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		// Turned off again by HistoryListSetupTask once the list is attached.
		ActionBarHelper.setActionBarVisible(getSherlockActivity(), true);
		historyAdapter = new HistoryListAdapter(this, ReadHistory.getRecords());
		selectedPositions = new ArrayList<Integer>();
		getSherlockActivity().getSupportActionBar().setTitle(R.string.manga_histroy);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.history_list, container, false);
		emptyTextView = (TextView) layout.findViewById(R.id.noHistoryTV);
		listView = (ListView) layout.findViewById(R.id.hisList);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
		return layout;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is attached after a 300 ms delay rather than at once.
		listView.postDelayed(new HistoryListSetupTask(this), 300);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HisFg");
		listView.postDelayed(new HistoryResumeTask(this), 300);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("HisFg");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		 // Matched by title text against the edit string.
		 if (item.getTitle().equals(getResources().getString(R.string.edit))){
			 // item selected represent edit mode 
			 editMode = true;
			 
			 // start the contextual action bar
			 actionMode = getSherlockActivity().startActionMode(new HistoryActionModeCallback(this));
			 historyAdapter.notifyDataSetChanged();			 
		 }
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onDestroyView(){
		// Any open action mode gets finish() before super.onDestroyView().
		if (actionMode != null){
			actionMode.finish();
		}
		super.onDestroyView();
	}
	
	void showFirstRunHint() {
		// The guide is skipped before Honeycomb and once EntranceAC.historyGuide is set, which
		// HistoryShowcaseTask does when it shows it.
		if (!AndroidUtils.isPreHoneycomb() && !EntranceAC.historyGuide){
			// The 500 ms delay gives the list time to lay out rows, since the task only acts when
			// a row exists.
			listView.postDelayed(new HistoryShowcaseTask(this), 500);
		}
	}
}
