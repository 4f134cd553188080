/*
 * Lists the chapters of one queued comic download, taken from DownloadDatabase by the
 * comicItemIndex extra, and lets the user pause or resume it, open a chapter in the reader, and
 * edit or delete chapters. While the screen is visible it registers itself as the DownloadDatabase
 * listener, and it redraws a row's progress on the UI thread when onProgress arrives. The
 * downloading flag starts from the item's own state, picks the pause or play menu icon, and is
 * flipped by the download control entry, which marks every chapter active or inactive. If the
 * index finds no item, onCreate only sets the layout, and listView, adapter and selectedChapters
 * stay null.
 */
package com.brabevik.imanga;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.ireader.MangaReader;
import com.brabevik.sync.ChapterQueueItem;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.DownloadListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.mattyork.colours.Colour;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.List;

public class DlChAc extends SherlockActivity implements DownloadListener{

	/**
	 * Null when getItem finds nothing at comicIndex; onCreate then skips all list and action bar
	 * setup.
	 */
	DownloadItem comicDownload;
	
	int comicIndex;
	
	
	
	List<Integer> selectedChapters;

	ListView listView;
	
	ChapterAdapter adapter;
	
	boolean editing = false;
	
	/**
	 * onCreate overwrites this from the item's isDownloading, so the true default holds only when
	 * no item is found.
	 */
	boolean downloading = true;
	
	/**
	 * While this is true, openReader starts nothing.
	 */
	boolean suppressReader = false;
	
	MenuItem downloadItem;
	
	ActionMode actionMode;
	
	com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter swipeAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		setContentView(R.layout.dl_list);
		
		
		
		
		// Registered before the item is read, again in onResume, and cleared in onPause, so the
		// download list gets the listener back once this screen is left.
		DownloadDatabase.setListener(this);
		
		
		//take the comic model from the download database by the index in the intent
		
		comicIndex = this.getIntent().getIntExtra("comicItemIndex", 0);
		comicDownload = DownloadDatabase.getItem(comicIndex);
		if(comicDownload!=null){
			this.downloading = comicDownload.isDownloading();
			
			listView = (ListView)findViewById(R.id.dlList);

			
			listView.setOnItemClickListener(new ChapterClickListener(this));
			
			
		
			
			listView.setOnTouchListener(new ChapterTouchListener(this,this));

			
			adapter = new ChapterAdapter(this,comicDownload.getChapters());
			
			

			
			selectedChapters = new ArrayList<Integer>();
			
			
			this.getSupportActionBar().setTitle(comicDownload.getName());
			
			
			listView.postDelayed(new ChapterListSetupRunnable(this), 100);

			
			listView.setOnItemLongClickListener(new ChapterLongClickListener(this));

			
			//actionBar tweaking 
			
			ActionBar actionBar = this.getSupportActionBar();
			
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setIcon(android.R.color.transparent);
			

		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Both menu entries share item id 0, so onOptionsItemSelected tells them apart by title,
		// not by id.
		MenuItem booklistItem = menu.add(0, 0, 2,  R.string.booklist);
		booklistItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		// The title "Download controll" is also the text onOptionsItemSelected matches on, so the
		// two must change together. The icon is ion_pause while downloading is true and ion_play
		// otherwise.
		downloadItem =  menu.add(0, 0, 4,  "Download controll");
		downloadItem.setIcon(
				new IconDrawable(this, 
				this.downloading ? IoniconsIcons.ion_pause : IoniconsIcons.ion_play
					)
				.actionBarSize().color(Color.WHITE));
		
		downloadItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getTitle().equals(getResources().getString(R.string.booklist))){
			
			Intent i = new Intent();
			i.setClass(this, ManhuaDetailAC.class);
			
			i.putExtra("mJLink", comicDownload.getJLink());
			i.putExtra("name" , comicDownload.getName());
			i.putExtra("cover",comicDownload.getCoverUrl());
			i.putExtra("websites", comicDownload.getWebsite());
			startActivity(i);
			overridePendingTransition(com.zn.imanga.R.anim.slide_in_right,com.zn.imanga.R.anim.ifade_out);

		}
		else if(item.getTitle().equals(getResources().getString(R.string.edit))){
			editing = true;
			// The adapter is refreshed right after entering edit mode so every row is redrawn with
			// editing set.
			actionMode = startActionMode(new ChapterActionModeCallback(this));
			
			
			adapter.notifyDataSetChanged();
		}
		
		else if(item.getTitle().equals("Download controll")){
			
			// Resuming marks every chapter active and starts the shared download only if
			// DownloadDatabase reports this comic as downloading. Pausing deactivates and cancels
			// each chapter, and pauses the shared download only when isRunning is false.
			if(comicDownload!=null){
				downloading = !downloading;
				if(downloading){
					startAll(this.comicDownload);
					if(DownloadDatabase.isDownloading(this.comicIndex)){
						DownloadDatabase.startDownload();	
					}
					
				}
				else{
					pauseAll(this.comicDownload);
					
					if(!DownloadDatabase.isRunning()){
						DownloadDatabase.pauseDownload();	
					}
				}
			}
			
			// The icon is rebuilt on each toggle; a new IconDrawable is created rather than the
			// old one being changed.
			downloadItem.setIcon(
					new IconDrawable(this, 
							this.downloading ? IoniconsIcons.ion_pause : IoniconsIcons.ion_play
						)
					.actionBarSize().color(Color.WHITE));
			
			adapter.notifyDataSetChanged();
		}
		else if(item.getItemId() == android.R.id.home)
        {
                this.finish();
                overridePendingTransition(0,com.zn.imanga.R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);

	}
	
	@Override
	public void onResume() {

		super.onResume();

		MobclickAgent.onResume(this);
		DownloadDatabase.setListener(this);
		
		if(adapter!=null)
			adapter.notifyDataSetChanged();
		
		EntranceAC.wasPaused = false;
	}
	
	@Override
	protected void onPause() {

		super.onPause();

		MobclickAgent.onPause(this);
		DownloadDatabase.setListener(null);
	}
 
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{
			// Every key, back included, returns false here without calling super; back is acted on
			// in onKeyUp instead.
			return false;
		}
		return false;
	}
	
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {
		if (keyCode == KeyEvent.KEYCODE_BACK ) 
		{

			// Closing happens on release of back, with a slide-out to the right and no enter
			// animation.
			this.finish();
			overridePendingTransition(0,com.zn.imanga.R.anim.slide_out_right);

		}
		return super.onKeyUp(keyCode, event);
	}

	
	/**
	 * Static, so it works only on the item passed in. Cancelling follows setActive(false) for each
	 * chapter.
	 */
	static void pauseAll(DownloadItem item) {
		for(ChapterQueueItem ch : item.getChapters()) {
			ch.setActive(false);
			ch.cancel();
		}
	}

	/**
	 * Only marks the chapters active and starts no work; the caller starts the shared download
	 * through DownloadDatabase.startDownload.
	 */
	static void startAll(DownloadItem item) {
		for(ChapterQueueItem ch : item.getChapters()){
			ch.setActive(true);
		}
	}
	
	

	@Override
	public void onProgress(int chapterIndex, int pagesDone, int pageCount) {
		// Views are only touched through runOnUiThread, whichever thread calls the listener. The
		// runnable takes the page counts before chapterIndex.
		this.runOnUiThread(new ChapterProgressRunnable(this, pagesDone,pageCount,chapterIndex));
		
	}

	@Override
	public void onDownloadProgress(int pagesDone, int position) {
		// Whole-download progress is drawn by the download list, not here.
	}
	
	

	
	void updateStatus(TextView text,NumberProgressBar progressBar,ChapterStatus status)
	{

		// statusColor goes straight to the bar color setters, and PAUSED uses Color.GRAY. The
		// blueColor() default stays for any status without a case. A null status throws
		// NullPointerException at the switch.
		int statusColor = Colour.blueColor();
		switch(status){
		
			case WAITING:{
				text.setText(R.string.dl_status_waiting);
				text.setTextColor(Colour.charcoalColor());
				statusColor = Colour.amberColor();
				break;
			}
			
			case FAILED:{
				text.setText(R.string.dl_status_failed);
				text.setTextColor(Colour.charcoalColor());
				statusColor = Colour.redColor();
				break;
			}
			
			case PAUSED:{
				text.setText(R.string.dl_status_paused);
				text.setTextColor(Colour.grayColor());
				statusColor = Color.GRAY;
				break;
			}
			
			case DONE:{
				text.setText(R.string.dl_status_done);
				text.setTextColor(Colour.greenColor());
				statusColor = Colour.greenColor();
				break;
			}
			case LOADING:{
				text.setText(R.string.dl_status_loading);
				text.setTextColor(Colour.darkBlueColor());
				statusColor = Colour.blueColor();
				break;
			}
		}
		progressBar.setReachedBarColor(statusColor);
		progressBar.setProgressTextColor(statusColor);
	}
	
	
	/**
	 * Opens the chapter at index in MangaReader at page 0, with chCount set to the full chapter
	 * list size and fromDownload set to true. It also reads comicDownload, so it needs a found
	 * item.
	 */
	void openReader(int index,ChapterQueueItem item){

		if(!suppressReader){
			Intent i = new Intent(this,MangaReader.class);
			
			i.putExtra("chJsonUrl", item.getUrl());
			
			i.putExtra("chName", item.getName());
			
			i.putExtra("pageId", 0);
			i.putExtra("chIndex", index);
			
			 i.putExtra("chCount",comicDownload.getChapters().size());
			

			 i.putExtra("websites",comicDownload.getWebsite());
			
			i.putExtra("name",comicDownload.getName());
			i.putExtra("cover",comicDownload.getCoverUrl());
				
			i.putExtra("mJLink", comicDownload.getJLink());
			
			i.putExtra("fromDownload", true);
			
			
			
			
			startActivity(i);	
			
			overridePendingTransition(com.zn.imanga.R.anim.slide_in_right,com.zn.imanga.R.anim.ifade_out);

		}
	}
	
	
	/**
	 * Reuses the how_to_clear_ads_dialog layout, replacing its message and its checkbox label, to
	 * confirm removing chapters from the download.
	 */
	void showDeleteDialog(){

		//delete confirmation dialog
		LayoutInflater inflater = LayoutInflater.from(DlChAc.this);

		View dialogView = inflater.inflate(com.zn.imanga.R.layout.how_to_clear_ads_dialog, null);

		((TextView)dialogView.findViewById(com.zn.imanga.R.id.dialogTX)).setText(getResources().getString(R.string.remove_chapter_from_dl));

		CheckBox deleteImagesCheckBox = (CheckBox)dialogView.findViewById(com.zn.imanga.R.id.notShowAgain);
		deleteImagesCheckBox.setText(R.string.delete_images_from_dl);
		// The checkbox starts from the dlDeleteImagesAswell preference, which is false when unset;
		// ChapterDeleteImagesCheckListener handles later changes.
		deleteImagesCheckBox.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dlDeleteImagesAswell",false));
		deleteImagesCheckBox.setOnCheckedChangeListener(new ChapterDeleteImagesCheckListener(this));

		new AlertDialog.Builder(DlChAc.this)
		.setTitle(R.string.delete)
		.setView(dialogView)
		.setNegativeButton(getResources().getString(R.string.cancel),
				new CancelClickListener(this))
		.setPositiveButton(getResources().getString(R.string.confirm),
				new DeleteImagesConfirmListener(this))
		.create().show();
	}

}
