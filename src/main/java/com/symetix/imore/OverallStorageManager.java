/*
 * Shows how much storage the app's downloaded pages and caches take, and deletes them on request.
 * onCreate adds a header row, sets up a single-thread executor and submits CacheLoadTask.
 * collectCacheSizes walks the storage directory to build per-website and per-manga size maps.
 * getTotalSizeText sums the static sizeList with the disk-cache and estimated image-cache sizes to
 * produce the header text. The delete menu offers two choices through CacheDialogListener, and the
 * deletion work runs on the same executor behind a modal progress dialog; the static sizeList is
 * cleared in onDestroy.
 */
package com.symetix.imore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.DiskSpaceUtils;
import com.brabevik.iviews.LoadingDrawable;
import com.brabevik.imanga.EntranceAC;
import com.brabevik.imanga.SharedApplication;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.FileUtils;
import com.brabevik.sync.FavoriteStore;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OverallStorageManager extends SherlockListActivity {
	/**
	 * Single thread, so cache loading and deletion tasks run one at a time in the order they are
	 * submitted.
	 */
	ExecutorService executor;
	/**
	 * Static list of website maps holding "SizeWebsiteName", "SizeWebsiteToken" (size in MB as a
	 * Float) and "SizeWebsiteMangas" (a list of manga maps).
	 */
	public static ArrayList<HashMap<String, Object>> sizeList = new ArrayList<HashMap<String, Object>>();
	StorageListAdapter adapter;
	ListView storageList;
	View headerView;
	TextView storageTextView;
	/**
	 * Image-cache size in bytes, estimated from a file count; set by collectCacheSizes.
	 */
	long estimatedImageSize;
	/**
	 * Bytes in the primary and secondary cache directories; set by collectCacheSizes.
	 */
	long diskCacheSize;
	ProgressBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.source_storage_list);
		
		loadingBar = (ProgressBar) findViewById(R.id.storage_google_progress);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.storage_title));
		
		actionBar.setDisplayUseLogoEnabled(false);
		
		executor = Executors.newSingleThreadExecutor();
		
		storageList = getListView();
		
		headerView = View.inflate(this, R.layout.dl_header, null);

		storageTextView = (TextView) headerView.findViewById(R.id.storageOverallTV);
		storageTextView.setTextColor(Color.WHITE);
		headerView.setBackgroundColor(Colour.goldColor());
		
		storageList.addHeaderView(headerView);

		storageList.setCacheColorHint(Color.TRANSPARENT);
		storageList.setOnItemClickListener(new StorageDeleteItemClickListener(this));
		
		adapter  = new StorageListAdapter(this);

		chevronIcon = new IconDrawable(this, MaterialIcons.md_chevron_right).actionBarSize().color(Colour.grayColor());
		// Size collection runs on the executor instead of blocking onCreate.
		executor.execute(new CacheLoadTask(this));

		getListView().setOnTouchListener(new StorageTouchListener(this, this));
		
		loadingBar.setVisibility(View.VISIBLE);
		loadingBar.setIndeterminateDrawable(new LoadingDrawable());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Recomputed on every resume, so the free space shown follows changes made elsewhere.
		updateStorageHeader(storageTextView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	void closeActivity() {
		finish();
		overridePendingTransition(0, R.anim.fade_scale_out);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.delete)
				.setIcon(
						new IconDrawable(getApplicationContext(), IoniconsIcons.ion_android_delete)
								.actionBarSize().color(Color.WHITE))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			closeActivity();
		} else if (item.getTitle().equals(getResources().getString(R.string.delete))) {
			String[] items = { getResources().getString(R.string.delete_all_cache),
					getResources().getString(R.string.delete_all_images) };
			AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
					R.style.Theme_Sherlock_Light));
			// Item 0 is delete_all_cache and item 1 is delete_all_images; CacheDialogListener
			// receives the tapped index.
			deleteDialogBuilder.setItems(items, new CacheDialogListener(this))
					.setTitle(R.string.delete).setNegativeButton(R.string.cancel, null)
					.setCancelable(true);

			AlertDialog dialog = deleteDialogBuilder.create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

		// Home and delete are handled above, but the superclass result is still returned.
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		// The list is static, so it is cleared here or it would keep this screen's sizes after the
		// screen closes.
		sizeList.clear();
		// shutdown lets queued tasks finish but accepts no new ones.
		executor.shutdown();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Builds "<size_token><total>, <free_storage_space><free>" and tints the header: salmon below
	 * 50 MB free, gold below 300 MB, otherwise green. Free space of 1024 MB or more shows as whole
	 * gigabytes by integer division, so 2500 gives ">2GB"; smaller amounts show plainly, such as
	 * "800MB".
	 */
	void updateStorageHeader(TextView storageTextView) {
	    String storageTokenString;
		long freeSpaceMB = DiskSpaceUtils.getAvailableSpace(
				FileUtils.getStorageDir(SharedApplication.appContext));
		
		if(headerView!=null) {
			int thresholdPink = 50;
			int thresholdYellow = 300;
			
			if(freeSpaceMB < thresholdPink) {
				headerView.setBackgroundColor(Colour.salmonColor());
			} else if(freeSpaceMB < thresholdYellow) {
				headerView.setBackgroundColor(Colour.goldColor());
			} else {
				headerView.setBackgroundColor(Colour.rgb(150, 204, 159));
			}
		}
		
		storageTokenString = freeSpaceMB + "MB";
		if(freeSpaceMB>=1024) {
			storageTokenString = ">" + freeSpaceMB/1024 + "GB";
		}
		String storageHead = getResources().getString(R.string.size_token) + getTotalSizeText();
		String storageTail = getResources().getString(R.string.free_storage_space)
				+ storageTokenString;
		String storageText = storageHead + ", " + storageTail;
		
		if(storageTextView!=null)
			storageTextView.setText(storageText);
	}
	
	void clearCache() {
		File primaryCache = new File(FileUtils.getPrimaryCacheDir(getApplicationContext()));
		FileUtils.deleteRecursively(primaryCache);

		File secondaryCache = new File(FileUtils.getSecondaryCacheDir(getApplicationContext()));

		FileUtils.deleteRecursively(secondaryCache);
	}
	
	/**
	 * Clears the image loader's disk cache and both of its cache directories, then records the
	 * time under "clearCoverCacheTime"; commit writes synchronously.
	 */
	public static void clearCoverCache(Context context) {
		ImageLoader.getInstance().clearDiskCache();
		FileUtils.deleteRecursively(StorageUtils.getCacheDirectory(context));
		FileUtils.deleteRecursively(StorageUtils.getIndividualCacheDirectory(context));
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putLong("clearCoverCacheTime", System.currentTimeMillis()).commit();
	}

	/**
	 * Deletes one manga's cache directory, as given by FileUtils.getMangaCacheDir.
	 */
	void clearMangaCache(String mangaName) {
		String cacheDir = FileUtils.getMangaCacheDir(mangaName, this.getApplicationContext());
		File mangaCache = new File(cacheDir);

		FileUtils.deleteRecursively(mangaCache);
	}

	/**
	 * The progress dialog is shown on the calling thread before ClearCacheTask is queued, and the
	 * task receives it.
	 */
	void clearAllCacheAsync() {
		ProgressDialog deleteProgress = createProgressDialog();

		executor.execute(new ClearCacheTask(this, deleteProgress));

	}

	/**
	 * Same pattern as clearAllCacheAsync, but it queues ReloadStorageTask.
	 */
	void clearImagesAsync() {
		ProgressDialog deleteProgress = createProgressDialog();
		executor.execute(new ReloadStorageTask(this, deleteProgress));
	}

	void showDeleteDone() {
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_done),
				Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Walks two levels, website directories and then manga directories, skipping plain files at
	 * each level. It deletes each manga directory that isKeptCacheDir does not protect. A missing
	 * or empty storage directory deletes nothing, but the time is still recorded.
	 */
	public static void clearImageCache(Context context) {

		File file = new File(FileUtils.getStorageDir(context));
		File[] websiteFiles = file.listFiles();
		if (websiteFiles != null && websiteFiles.length > 0) {
			for (File websiteFile : websiteFiles) {
				if (websiteFile.isFile())
					continue;
				File[] mangaFiles = websiteFile.listFiles();
				if (mangaFiles != null) {
					for (File manga : mangaFiles) {
						if (manga.isFile())
							continue;
						if(!isKeptCacheDir(manga.getName(), websiteFile.getName()))
							FileUtils.deleteRecursively(manga);
					}
				}
			}
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefs.edit().putLong("clearImageCacheTime", System.currentTimeMillis()).commit();
	}
	
	public static boolean isKeptCacheDir(String mangaName, String website) {
		// A directory is kept if the download database marks it or FavoriteStore contains it.
		return DownloadDatabase.isKept(mangaName, website) || FavoriteStore.contains(mangaName, website);
	}

	/**
	 * The dialog is shown at once and is not cancellable, so neither back nor outside taps close
	 * it.
	 */
	ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(this,
				R.style.Theme_Sherlock_Light));
		dialog.setTitle(getResources().getString(R.string.deleting));
		dialog.setMessage(getResources().getString(R.string.waiting_pls));
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	Drawable chevronIcon;

	ArrayList<HashMap<String, Object>> collectCacheSizes() {
		// A new local list shadows the static sizeList; the caller decides where the result goes.
		ArrayList<HashMap<String, Object>> sizeList = new ArrayList<HashMap<String, Object>>();

		File file = new File(FileUtils.getStorageDir(getApplicationContext()));
		File[] websiteFiles = file.listFiles();
		if (websiteFiles != null && websiteFiles.length > 0) {
			for (File websiteFile : websiteFiles) {
				if (websiteFile.isFile())
					continue;
				HashMap<String, Object> websiteHashMap = new HashMap<String, Object>();
				ArrayList<HashMap<String, Object>> mangaList = new ArrayList<HashMap<String, Object>>();
				long websiteSize = 0;
				File[] mangaFiles = websiteFile.listFiles();
				if (mangaFiles != null) {

					for (File manga : mangaFiles) {
						if (manga.isFile())
							continue;
						HashMap<String, Object> mangaHashMap = new HashMap<String, Object>();
						long mangaSize = 0;
						File[] pageFiles = manga.listFiles();
						if (pageFiles != null) {
							int length = pageFiles.length;
							// Folders of ten or more pages are estimated: nine pages (the first,
							// the last and seven around the middle) are summed, multiplied by the
							// page count, then divided by nine. With ten pages the sampled indices
							// are 0, 2 to 8, and 9, all in range. For example, 100 pages averaging
							// 200,000 bytes give 20,000,000 bytes, about 19.07 MB. Smaller folders
							// are summed exactly.
							if (length > 9) {
								// Estimate the folder size from nine sample pages
								mangaSize = length
										* (pageFiles[0].length()
												+ pageFiles[length / 2 - 3].length()
												+ pageFiles[length / 2 + 3].length()
												+ pageFiles[length / 2 - 1].length()
												+ pageFiles[length / 2 - 2].length()
												+ pageFiles[length / 2 + 1].length()
												+ pageFiles[length / 2 + 2].length()
												+ pageFiles[length / 2].length() + pageFiles[length - 1]
												.length()) / 9;
							} else {
								for (File pageFile : pageFiles) {
									mangaSize += pageFile.length();
								}
							}
						}
						websiteSize += mangaSize;
						mangaHashMap.put("SizeMangaName", manga.getName());
						// Converts bytes to MB, so 20,000,000 / 1,048,576 gives about 19.07.
						float mbSize = mangaSize / (1024 * 1024.0f);
						mangaHashMap.put("SizeMangaToken", mbSize);
						// Manga folders measuring zero are left out of the list.
						if(mbSize!=0)
							mangaList.add(mangaHashMap);

					}

				}

				websiteHashMap.put("SizeWebsiteName", websiteFile.getName());
				websiteHashMap.put("SizeWebsiteMangas", mangaList);
				float mbSize = websiteSize / (1024 * 1024.0f);
				websiteHashMap.put("SizeWebsiteToken", mbSize);			
				// Websites with no measured pages are left out of the result.
				if (mbSize > 0)
					sizeList.add(websiteHashMap);
			}
		}
		
		diskCacheSize = AndroidUtils.getDirectorySize(
				new File(FileUtils.getPrimaryCacheDir(getApplicationContext())))
				+ AndroidUtils.getDirectorySize(
						new File(FileUtils.getSecondaryCacheDir(getApplicationContext())));
		// Bytes per cached image file, multiplied by the number of files in both image-loader
		// cache directories.
		long avgFileSize = 25914;
		estimatedImageSize = (AndroidUtils.countFiles(StorageUtils.getIndividualCacheDirectory(getApplicationContext())) 
				+ AndroidUtils.countFiles(StorageUtils.getCacheDirectory(getApplicationContext())))
				* avgFileSize;

		return sizeList;
	}

	/**
	 * Adds every website's MB value from the static sizeList, then diskCacheSize and
	 * estimatedImageSize converted from bytes. Totals of 1024 MB or more print as an unrounded
	 * float in GB, so 1536 MB gives ">1.5GB"; smaller totals go through formatSize, for example
	 * "812.40MB".
	 */
	String getTotalSizeText() {
		float totalSizeM = 0f;
		if (sizeList != null) {
			int listSize = sizeList.size();


			for (int i = 0; i < listSize; i++) {
				// Each entry must hold a Float under "SizeWebsiteToken", as collectCacheSizes
				// stores it.
				totalSizeM += (Float) sizeList.get(i).get("SizeWebsiteToken");
			}
		}
		totalSizeM += (diskCacheSize/(1024*1024f));
		totalSizeM += (estimatedImageSize/(1024*1024f));
		String storageText; 
		if(totalSizeM>=1024) {
			storageText = ">" + totalSizeM/1024f + "GB" ;
		} else {
			storageText = formatSize(totalSizeM) + "MB";
		}
		return storageText;
	}

	/**
	 * Uses the locale's number format with exactly two fraction digits, so 12.5 becomes "12.50" in
	 * an English locale.
	 */
	public static String formatSize(float size) {
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat.format(size);
	}

	/**
	 * Posts the showcase 300 ms later only if the guide flag in EntranceAC is not set, the device
	 * is Honeycomb or newer, sizes are loaded and the list exists.
	 */
	void scheduleStorageGuide() {
		if(!EntranceAC.storageDetailGuide
				&& !AndroidUtils.isPreHoneycomb() 
				&& sizeList.size()>0 && storageList!=null) {
			storageList.postDelayed(new ShowStorageShowcaseRunnable(this), 300);
		}
	}

}
