/*
 * Shows the download queue from the shared DownloadDatabase list as a ListView under a storage
 * header, and registers as the database's download listener so that progress callbacks refresh
 * single rows. Attaching the list is deferred: onViewCreated posts InitListRunnable, which wraps
 * the adapter for dismiss animations, attaches it and checks disk space. A global pause toggle in
 * the options menu flips every chapter's active flag, tells the database to pause or start, and
 * saves the choice under "dlAllPaused". selectionMode and selectedPositions are shared with the
 * action-mode callback, the click listeners and the adapter, which read them whenever rows are
 * rebound.
 */
package com.brabevik.imanga;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.DiskSpaceUtils;
import com.brabevik.sync.ChapterQueueItem;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.DownloadListener;
import com.brabevik.sync.FileUtils;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends SherlockFragment implements DownloadListener {

	ListView listView;
	DownloadListAdapter adapter;
	/**
	 * Only InitListRunnable assigns this, so it stays null until the posted setup has run.
	 */
	com.nhaarman.listviewanimations.itemmanipulation.AnimateDismissAdapter animationAdapter;
	/**
	 * Set whenever selection mode starts; onDestroyView finishes it if it is still set.
	 */
	ActionMode actionMode;
	MenuItem downloadMenuItem;
	LinearLayout headerLayout;

	/**
	 * When true, rows show checkboxes instead of progress, and a row tap toggles its selection
	 * instead of opening the chapter list.
	 */
	boolean selectionMode = false;
	/**
	 * Holds adapter positions of checked rows, so the ListView header is not counted.
	 */
	List<Integer> selectedPositions;

	TextView emptyTextView;
	TextView storageTextView;

	/**
	 * The adapter rebuilds this on each bind with the bound row's site headers.
	 */
	DisplayImageOptions displayOptions;

	/**
	 * Mirrors the "dlAllPaused" preference. It is loaded in onCreate and saved on each toggle.
	 */
	boolean downloadPaused = false;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);

		// The adapter switches this indicator off once a row binds; InitListRunnable switches it
		// off when the list is empty.
		ActionBarHelper.setActionBarVisible(this.getSherlockActivity(), true);

		// Built over DownloadDatabase.getDownloadItems(), which the listeners and runnables also
		// index by position. This is how positions line up across the adapter, selectedPositions
		// and the database.
		adapter = new DownloadListAdapter(this, DownloadDatabase.getDownloadItems());
		selectedPositions = new ArrayList<>();

		this.getSherlockActivity().getSupportActionBar().setTitle(this.getResources().getString(R.string.manga_download));

		// Loaded here so onCreateOptionsMenu can pick the play or pause icon from it.
		downloadPaused = loadPausedState();

		// Unregistered in onDestroy(), so progress callbacks stop posting work to this fragment.
		DownloadDatabase.setListener(this);
	}	

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.dl_list, container, false);
		emptyTextView = (TextView) rootView.findViewById(R.id.noDLTV);
		listView = (ListView) rootView.findViewById(R.id.dlList);

		// Passing listView supplies layout params without attaching the header. addHeaderView
		// attaches it below and shifts each row's list position up by one.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.dl_header, listView, false);
		headerLayout.setClickable(true);
		headerLayout.setOnClickListener(new StorageHeaderClickListener(this));
		storageTextView = (TextView) headerLayout.findViewById(R.id.storageOverallTV);
		storageTextView.setTextColor(Color.WHITE);

		// This colours the header from free space, but the next line sets gold regardless. The
		// free-space colour is picked again on the next call, as in onResume.
		updateStorageText(storageTextView);
		headerLayout.setBackgroundColor(Colour.goldColor());

		((ImageView) headerLayout.findViewById(R.id.toStorageImageView)).setImageDrawable(
				new IconDrawable(getSherlockActivity(), MaterialIcons.md_chevron_right).sizeDp(20).color(Color.WHITE));
		((TextView) headerLayout.findViewById(R.id.toStorageTV)).setVisibility(View.VISIBLE);

		// From here on, list positions are one above adapter positions. The click listeners
		// subtract 1 and ProgressUpdateRunnable adds 1.
		listView.addHeaderView(headerLayout);
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
		listView.setOnItemLongClickListener(new DownloadItemLongClickListener(this));

		return rootView;
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// onOptionsItemSelected matches this literal title, so the two strings must change together.
		downloadMenuItem = menu.add(0, 0, 3, "Download controll");
		// The icon shows the action a tap will take: play while paused, pause while running.
		downloadMenuItem.setIcon(new IconDrawable(getSherlockActivity(), downloadPaused ? IoniconsIcons.ion_play : IoniconsIcons.ion_pause)
		.actionBarSize()
		.color(Color.WHITE));
		downloadMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		// An item titled with R.string.edit enters selection mode the same way a long press on a
		// row does.
		if (item.getTitle().equals(this.getResources().getString(R.string.edit))) {
			selectionMode = true;
			actionMode = this.getSherlockActivity().startActionMode(new DownloadActionModeCallback(this));
			adapter.notifyDataSetChanged();
		} else if(item.getTitle().equals("Download controll")) {
			downloadPaused = !downloadPaused;
			if (downloadPaused) {
				// Every chapter is deactivated and cancelled before the database itself is told to
				// pause.
				pauseAll();
				Toast.makeText(this.getSherlockActivity(), this.getResources().getString(R.string.download_stoped), Toast.LENGTH_SHORT).show();
				DownloadDatabase.pauseDownload();
			} else {
				resumeAll();
				Toast.makeText(this.getSherlockActivity(), this.getResources().getString(R.string.download_start), Toast.LENGTH_SHORT).show();
				// resumeAll has already reactivated every chapter. startDownload is called only
				// when DownloadDatabase does not report itself paused.
				if (!DownloadDatabase.isPaused()) { 
					DownloadDatabase.startDownload();
				}
			}
			// Saved with commit(), so the next onCreate restores the same state.
			savePausedState(downloadPaused);
			downloadMenuItem.setIcon(new IconDrawable(getSherlockActivity(), downloadPaused ? IoniconsIcons.ion_play : IoniconsIcons.ion_pause)
			.actionBarSize()
			.color(Color.WHITE));
			// Rebinding the rows updates each status text and ring colour to the new pause state.
			adapter.notifyDataSetChanged();
		}		
		return super.onOptionsItemSelected(item);
	}	

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {		
		super.onViewCreated(view, savedInstanceState);
		// Until this runnable runs 300 ms later, the list has no adapter and animationAdapter is
		// null.
		listView.postDelayed(new InitListRunnable(this), 300);
	}

	@Override
	public void onResume() {
		super.onResume();	

		adapter.notifyDataSetChanged();
		// DlChAc takes the single download listener while it is open, so it is taken back here.
		DownloadDatabase.setListener(this);

		// The page name "DlFg" must match the onPageEnd call in onPause().
		MobclickAgent.onPageStart("DlFg"); 
		// Free space may have changed while another screen was in front.
		updateStorageText(storageTextView);
	}	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DlFg");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Crouton.cancelAllCroutons();
		// This clears the single listener slot no matter which screen currently holds it.
		DownloadDatabase.setListener(null);
		super.onDestroy();		
	}	

	@Override
	public void onDestroyView() {
		if (actionMode != null) {
			// Finishing runs DownloadActionModeCallback.onDestroyActionMode, which clears the
			// selection and selection mode while the views still exist.
			actionMode.finish();
		}
		super.onDestroyView();
	}

	/**
	 * Shows a red message when the download folder can't be written or has under 1 MB free.
	 * Nothing is shown when getSherlockActivity() is null.
	 */
	void checkDiskSpace() {
		if(this.getSherlockActivity() == null) return;

		String path = FileUtils.getStorageDir(this.getSherlockActivity().getApplicationContext());

		String msg = "";

		File file = new File(path);
		// An unwritable folder is reported first. Free space is measured only when the folder can
		// be written.
		if (!file.canWrite()) {
			msg = this.getResources().getString(R.string.no_available_disk_path);
		} else {
			long available = DiskSpaceUtils.getAvailableSpace(path);
			if (available < 1) {
				msg = this.getResources().getString(R.string.fail_disk_full);
			}

		}

		if (!TextUtils.isEmpty(msg)) {
			Style style = new Style.Builder()
			.setBackgroundColorValue(Color.parseColor("#ffff4444"))
			.build();
			Configuration config = new Configuration.Builder()
			.setDuration(Configuration.DURATION_INFINITE)
			.build();
			// An infinite duration keeps the warning until Crouton.cancelAllCroutons runs, as it
			// does in onDestroy.
			Crouton.makeText(this.getSherlockActivity(), msg, style).setConfiguration(config).show();
		}
	}

	/**
	 * Reads free space of the storage folder in MB, then sets the header colour and the label
	 * text. A null header or text view skips only that part.
	 */
	void updateStorageText(TextView inTextView) {
		final long available = DiskSpaceUtils.getAvailableSpace(FileUtils.getStorageDir(SharedApplication.appContext));
		// This if has no braces, so it governs the whole colour chain below. The label text is
		// still built when the header is null.
		if (headerLayout != null)					
			if (available < 50) {
				headerLayout.setBackgroundColor(Colour.salmonColor());

			} else if (available < 300) {
				headerLayout.setBackgroundColor(Colour.goldColor());
			} else {
				headerLayout.setBackgroundColor(Colour.rgb(150, 204, 159));
			}

		String freeSpaceStr = available + "MB";
		// Integer division truncates, so 1500 MB shows "1GB" while 1023 MB still shows "1023MB".
		if (available >= 1024) {
			freeSpaceStr = (available / 1024) + "GB";
		}

		String text = SharedApplication.appContext.getString(R.string.free_storage_space) + freeSpaceStr;
		if (inTextView != null) {
			inTextView.setText(text);
		}
	}

	boolean loadPausedState() {
		// getSherlockActivity() is dereferenced, so this needs the fragment to be attached; the
		// same holds for savePausedState.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getSherlockActivity().getApplicationContext());
		return sharedPreferences.getBoolean("dlAllPaused", false);
	}

	void savePausedState(boolean inPaused) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getSherlockActivity().getApplicationContext());
		sharedPreferences.edit().putBoolean("dlAllPaused", inPaused).commit();
	}


	@Override
	public void onDownloadProgress(final int pagesDone, final int position) {
		// Only the position is passed on; the runnable reads the counts again from the item.
		// Posting to the UI thread lets the runnable touch views whatever thread the callback
		// arrives on.
		this.getSherlockActivity().runOnUiThread(new ProgressUpdateRunnable(this, position));
	}

	@Override
	public void onProgress(int chapterIndex, int pagesDone, int pageCount) {
		// Chapter progress is drawn by DlChAc; each page also comes through onDownloadProgress.
	}

	void pauseAll() {
		// Each chapter of every item is marked inactive and cancelled. resumeAll only restores the
		// flags and leaves restarting to DownloadDatabase.startDownload.
		for(final DownloadItem item : DownloadDatabase.getDownloadItems()) {
			for(ChapterQueueItem chapter : item.getChapters()) {
				chapter.setActive(false);
				chapter.cancel();
			}
		}
	}

	void resumeAll() {
		for(final DownloadItem item : DownloadDatabase.getDownloadItems()) {
			for(ChapterQueueItem chapter : item.getChapters()) {
				chapter.setActive(true);
			}
		}
	}

	/**
	 * The status decides the text and colours. The progress layout is made visible only outside
	 * selection mode, so the GONE set by the adapter for selection mode is kept. Done items get
	 * INVISIBLE in either mode.
	 */
	void updateItemStatus(final TextView statusText, final ArcProgress progress, final RelativeLayout progressLayout, final DownloadItem item, final int position) {
		final DownloadStatus status = getDownloadStatus(item, position);
		switch(status) {
		case LOADING: 
			statusText.setText(R.string.dl_status_loading);
			statusText.setTextColor(Colour.blueColor());
			progress.setFinishedStrokeColor(Colour.blueColor());
			progress.setTextColor(Colour.blueColor());
			if (!selectionMode) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			break;
		case WAITING:
			statusText.setText(R.string.dl_status_waiting);
			statusText.setTextColor(Colour.charcoalColor());
			progress.setFinishedStrokeColor(Colour.amberColor());
			progress.setTextColor(Colour.amberColor());
			if (!selectionMode) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			break;
		case PAUSED:
			statusText.setText(R.string.dl_status_paused);
			statusText.setTextColor(Colour.purpleColor());
			progress.setFinishedStrokeColor(Color.GRAY);
			progress.setTextColor(Color.GRAY);
			if (!selectionMode) {
				progressLayout.setVisibility(View.VISIBLE);
			}
			break;
		case DONE:
			// The done text fills dl_chs_done with the item's chapter count; for example, 12
			// chapters give that pattern with 12.
			statusText.setText(String.format(this.getResources().getString(R.string.dl_chs_done), item.getChapters().size()));
			statusText.setTextColor(Colour.greenColor());	
			progress.setFinishedStrokeColor(Colour.greenColor());
			progress.setTextColor(Colour.greenColor());			
			progressLayout.setVisibility(View.INVISIBLE);
			break;		
		}
	}

	/**
	 * Done beats paused, and paused beats loading; anything else is waiting. For example, an
	 * unfinished, unpaused item at a position the database is not loading shows WAITING.
	 */
	DownloadStatus getDownloadStatus(final DownloadItem inItem, final int position) {
		if (inItem.isDone()) {
			return DownloadStatus.DONE;
		} else {
			return inItem.isPaused() ? DownloadStatus.PAUSED : 
				(DownloadDatabase.isLoading(position) ? DownloadStatus.LOADING :
					DownloadStatus.WAITING);
		}
	}

	void showGuide() {
		// The guide is skipped before Honeycomb or once the flag is set; DownloadShowcaseRunnable
		// sets the flag when it runs with rows present.
		if(AndroidUtils.isPreHoneycomb() || EntranceAC.downloadGuide) return;		

		if(listView != null) {
			// The 500 ms delay lets rows lay out, since the runnable looks for the first row's
			// child view.
			listView.postDelayed(new DownloadShowcaseRunnable(this), 500);
		}	
	}	

	void showDeleteDialog() {		
		final LayoutInflater inflater = LayoutInflater.from(this.getSherlockActivity());
		// Another dialog's layout is reused, with its text and checkbox relabelled for deletion.
		final View dialogView = inflater.inflate(R.layout.how_to_clear_ads_dialog, null);	
		TextView messageText = (TextView) dialogView.findViewById(R.id.dialogTX);
		messageText.setText(this.getResources().getString(R.string.remove_manga_from_dl));
		CheckBox deleteImagesCheckBox = (CheckBox) dialogView.findViewById(R.id.notShowAgain);
		deleteImagesCheckBox.setText(R.string.delete_images_from_dl);
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getSherlockActivity());
		boolean checked = sharedPreferences.getBoolean("dlDeleteImagesAswell", false);
		deleteImagesCheckBox.setChecked(checked);
		// The box starts from the saved preference and writes back on each change, so the
		// preference matches the box when either button is pressed.
		deleteImagesCheckBox.setOnCheckedChangeListener(new DeleteImagesCheckListener(this));
		new AlertDialog.Builder(this.getSherlockActivity()).setTitle(R.string.delete).setView(dialogView)
		.setNegativeButton(this.getResources().getString(R.string.cancel), new CancelDialogListener(this))
		.setPositiveButton(this.getResources().getString(R.string.confirm),
				new DeleteDownloadsConfirmListener(this))
				.create().show();
	}
}
