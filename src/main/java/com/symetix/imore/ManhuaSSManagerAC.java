/*
 * Lists manga sources in an expandable list and switches the app to a chosen one. onCreate loads
 * the saved source filter set and wires SourceListAdapter with this activity as its
 * expand/collapse listener. It also reads the section starts and the current source index from the
 * shared website config. Expanding or collapsing a row rotates that row's indicator icon.
 * switchToSource fetches the source config over HTTP or from a local file, stores it in
 * SharedApplication, broadcasts "willSwitchWebsite" and posts a success or failure runnable to the
 * UI thread; confirmDeleteSource asks before handing a source to ClearCacheConfirmListener.
 */
package com.symetix.imore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.HttpHelper;
import com.brabevik.imanga.EntranceAC;
import com.brabevik.imanga.SharedApplication;
import com.brabevik.model.SourceInfo;
import com.brabevik.sync.FileUtils;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ManhuaSSManagerAC extends SherlockListActivity
		implements com.nhaarman.listviewanimations.itemmanipulation.ExpandCollapseListener {
	/**
	 * Position of the current source in the website config, refreshed by getSelectedSourceIndex.
	 */
	int sourceIndex;

	SourceListAdapter adapter;
	/**
	 * Row positions where sections begin, replaced in onCreate by the website config's list;
	 * getSectionIndex scans it in order and stops at the first start past the given position.
	 */
	ArrayList<Integer> sectionStarts = new ArrayList<Integer>();
	
	Set<String> filterSources;
	SharedPreferences prefs;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.source_storage_list);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key must be spelled exactly "filterSoucesSet" to find the stored set. A set returned
        // by getStringSet must not be modified in place, so a copy is kept.
        filterSources = new HashSet<String>(prefs.getStringSet("filterSoucesSet", new HashSet<String>()));
        
        adapter = new SourceListAdapter(this, this);
        com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter
				swingRightInAnimationAdapter = new com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter(adapter);
		
		swingRightInAnimationAdapter.setAbsListView(getListView());
		swingRightInAnimationAdapter.setAnimationDelayMillis(100L);
		
		// The list gets adapter itself, and the adapter reports expand and collapse events back to
		// onItemExpanded and onItemCollapsed.
		getListView().setAdapter(adapter);
		adapter.setExpandCollapseListener(this);
        
        sectionStarts = SharedApplication.getWebsiteConfig().getSectionStarts();
        
        sourceIndex = getSelectedSourceIndex();
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(R.string.manga_source);
        
        actionBar.setDisplayUseLogoEnabled(false);

        
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Clears the shared EntranceAC.wasPaused flag each time this screen comes to the
		// foreground.
		EntranceAC.wasPaused = false;
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("info").setIcon(
				new IconDrawable(this, MaterialIcons.md_info).colorRes(R.color.white)
						.actionBarSize()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is reported as consumed; every other item, including "info", returns the superclass
		// result.
		boolean consumed = true;
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            closeActivity();
	            break;
	        default:
	        	// The menu item has no id, so it is matched by the "info" title set in
	        	// onCreateOptionsMenu.
	        	if (item.getTitle().equals("info")) {
					String source = SharedApplication.getWebsiteInUse();
					// The current website name fills both placeholders in source_guide_msg.
					String message = String.format(
							getResources().getString(R.string.source_guide_msg), source, source);
					SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this);
					sweetAlertDialog.setTitleText(getResources().getString(R.string.source_guide_title));
					sweetAlertDialog.setContentText(message);
					sweetAlertDialog.setCancelText(getResources().getString(R.string.i_got_it));
					sweetAlertDialog.setCanceledOnTouchOutside(true);
					sweetAlertDialog.show();
				}
	        	consumed = super.onOptionsItemSelected(item);
	    }
	    return consumed;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.fade_scale_out);
	}
	
	/**
	 * Returns the last section start that is not greater than position, or 0. Example with starts
	 * [0, 5, 12] and position 7: index becomes 0, then 5, and since 12 > 7 the method returns 5. A
	 * null list, or a position past every start, returns the last value reached.
	 */
	int getSectionIndex(int position) {
		int index = 0;
		if(sectionStarts!=null) {
			for(int startNum : sectionStarts) {
				if(startNum>position)
					return index;
				else index = startNum;
			}
		}
		return index;
	}
	
	/**
	 * Also stores the result in the sourceIndex field; with no website in use, 0 is chosen.
	 */
	int getSelectedSourceIndex() {
		String source = SharedApplication.getWebsiteInUse();
		if(source!=null) {
			sourceIndex = SharedApplication.getWebsiteConfig().getSourceIndex(source);
		}
		else
			sourceIndex = 0;
		
		
		return sourceIndex;
	}
	
	void rotateExposeIndicator(boolean expose, View indicatorIcon) {
		// The rotation always starts from 0 degrees and pivots on the view's centre. Expanding
		// ends at 90 degrees, collapsing animates from 0 to 0, and setFillAfter keeps the end
		// angle so the icon stays turned or reset.
		RotateAnimation rotateExpand = new RotateAnimation(0, 
				expose?90.0f:0, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateExpand.setFillAfter(true);
		rotateExpand.setDuration(300);
		
		indicatorIcon.startAnimation(rotateExpand);
		
	}

	@Override
	public void onItemExpanded(int position) {
		View exposeIndicatorView = getExposeIndicatorView(position);
		if(exposeIndicatorView!=null)
			rotateExposeIndicator(true, exposeIndicatorView);
	}
	
	@Override
	public void onItemCollapsed(int position) {
		View exposeIndicatorView = getExposeIndicatorView(position);
		if(exposeIndicatorView!=null)
			rotateExposeIndicator(false, exposeIndicatorView);
	}
	
	/**
	 * Maps an adapter position to a visible child by subtracting the first visible position; for
	 * example, position 8 with first visible 5 is child 3.
	 */
	View getExposeIndicatorView(int position) {
		// Rows scrolled out of view have no child view
		View row = getListView().getChildAt(position - getListView().getFirstVisiblePosition());
		return row != null ? row.findViewById(R.id.exposeIndicator) : null;
	}
	
	void switchToSource(int sectionIndex, int groupIndex, int sourcePosition) {
		String sourceName = SharedApplication.getWebsiteConfig().getSourceName(sectionIndex, groupIndex);
		String url = SharedApplication.getWebsiteConfig().getSourceUrl(sectionIndex, groupIndex);
		
		SourceInfo mangaSource = null;
		
		// A null stream leaves mangaSource null, which sends control to the local-file fallback.
		InputStream stream = HttpHelper.openStream(url);
		String content = null;
		if(stream != null) {
			content = AndroidUtils.gunzipStream(stream);
			mangaSource = new SourceInfo(content);
		}
		
		// Fall back to the locally stored config
		if(mangaSource == null || mangaSource.isEmpty()) {
			mangaSource = new SourceInfo(FileUtils.readLocalFile(this, url));
		}
		
		boolean switchDone = false;
		// If the source is still empty after both attempts, the current website stays unchanged
		// and failure is reported.
		if(!mangaSource.isEmpty()) {
			// Saves the website, replaces the shared mangaSource, then notifies local receivers
			// with the new name.
			SharedApplication.saveWebsite(url, sourceName);
			SharedApplication.mangaSource = mangaSource;
			switchDone = true;
			
			Intent intent = new Intent("willSwitchWebsite");
			intent.putExtra("switchToWebsiteName", sourceName);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		}
		
		if(switchDone) {
			// Results go through runOnUiThread so the runnables touch views on the main thread,
			// whichever thread ran the fetch.
			runOnUiThread(new SwitchDoneRunnable(this, sourceName, sourcePosition));
		} else {
			runOnUiThread(new SwitchFailedRunnable(this));
		}
	}
	
	void confirmDeleteSource(String sourceName) {
		// Confirm passes sourceName to ClearCacheConfirmListener; cancel only dismisses the dialog.
		SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
			.setTitleText(getResources().getString(R.string.delete))
			.setContentText(getResources().getString(R.string.delete_source_title))
			.setCancelText(getResources().getString(R.string.cancel))
			.setConfirmText(getResources().getString(R.string.confirm))
			.showCancelButton(true)
			.setConfirmClickListener(new ClearCacheConfirmListener(this, sourceName))
			.setCancelClickListener(new DismissOnlyListener(this));

		sweetAlertDialog.setCanceledOnTouchOutside(true);
		sweetAlertDialog.show();
	}
}
