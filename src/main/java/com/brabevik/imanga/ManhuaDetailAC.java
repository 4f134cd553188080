/*
 * Shows one manga's chapter grid and lets the user read, share, bookmark, report, search, sort,
 * download or delete chapters. onCreate takes the manga's link, name, site and cover from the
 * starting intent. It fills the grid from a cached chapter list, then always requests the list
 * again over HTTP through DetailResponseHandler. The chapter list and the reading and favorite
 * records sit in static fields, so other classes can reach them; shownInfo keeps this screen's own
 * list, so onResume and onDestroy can restore or release the shared one. Grid positions become
 * chapter indexes through mapPosition, which honours the search filter, the downloaded-only view
 * and the sort order, and each of those changes resets the adapter so the grid is rebuilt.
 */
package com.brabevik.imanga;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.HttpHelper;
import com.brabevik.ireader.MangaReader;
import com.brabevik.iviews.ProgressDrawable;
import com.brabevik.model.ChapterInfo;
import com.brabevik.sync.ChapterQueueItem;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.FileUtils;
import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;
import com.brabevik.sync.ReadHistory;
import com.brabevik.sync.ReadRecord;
import com.fourmob.poppyview.PoppyViewHelper;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;
import com.loopj.android.http.AsyncHttpClient;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as the query listener for the chapter SearchView built in onCreateOptionsMenu, so
 * typing in it filters the grid.
 */
public class ManhuaDetailAC extends SherlockFragmentActivity implements SearchView.OnQueryTextListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView. The window
		// progress bar enabled here is what setDownloadProgress later drives.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(com.zn.imanga.R.layout.manga_detail);

		// Cleared first so getDisplayCount reports zero, and the adapter created below sees no
		// chapters, until this screen's own list is assigned further down.
		mangaInfo = null;

        // poppyview animation.
        poppyViewManager = new PoppyViewHelper(this);
        // The floating bar is attached to the chapter grid and carries the share, bookmark and
        // report buttons wired up just below.
        poppyView = poppyViewManager.createPoppyViewOnGridView(com.zn.imanga.R.id.asset_grid,
                com.zn.imanga.R.layout.poppyview, new PoppyViewCallback(this));

        // poppyview button initialization.
        ImageButton shareMangaBtn = (ImageButton) poppyView
                .findViewById(com.zn.imanga.R.id.shareMangaBtn);
        shareMangaBtn.setOnClickListener(new ShareClickListener(this));
        shareMangaBtn.setImageDrawable(new IconDrawable(this, MaterialIcons.md_share)
                .colorRes(com.zn.imanga.R.color.black25PercentColor).actionBarSize().alpha(200));

        ImageButton bookmarkBtn = (ImageButton) poppyView.findViewById(com.zn.imanga.R.id.bookmarkMangaBtn);
        bookmarkBtn.setOnClickListener(new BookmarksClickListener(this));
        bookmarkBtn.setImageDrawable(new IconDrawable(this, MaterialIcons.md_collections_bookmark)
                .colorRes(com.zn.imanga.R.color.black25PercentColor).sizeDp(26).alpha(200));

        ImageButton reportBtn = (ImageButton) poppyView.findViewById(com.zn.imanga.R.id.reportMangaBtn);
        reportBtn.setOnClickListener(new ReportClickListener(this));
        reportBtn.setImageDrawable(new IconDrawable(this, MaterialIcons.md_report)
                .colorRes(com.zn.imanga.R.color.black25PercentColor).actionBarSize().alpha(200));

		progressBar = (GoogleProgressBar) this.findViewById(com.zn.imanga.R.id.detail_progress);
		gridView = (GridView) findViewById(com.zn.imanga.R.id.asset_grid);
		setupUI(gridView);
		swipeListener = new DetailCloseHandler(this, ManhuaDetailAC.this);
		gridView.setOnTouchListener(swipeListener);
		gridView.setOnItemClickListener(new ChapterItemClickListener(this));
		((StickyGridHeadersGridView) gridView).setOnHeaderClickListener(null);
		((StickyGridHeadersGridView) gridView).setOnHeaderLongClickListener(null);

		licensedText = (TextView) findViewById(com.zn.imanga.R.id.lisensedTV);
		noDownloadText = (TextView) findViewById(com.zn.imanga.R.id.noDownloadChTV);
		chapterAdapter = new ChapterGridAdapter<String>(this, getApplicationContext(), com.zn.imanga.R.layout.detail_header, com.zn.imanga.R.layout.mangdetial_item);
		gridView.setAdapter(chapterAdapter);

		((StickyGridHeadersGridView) gridView).setAreHeadersSticky(false);
		gridView.setBackgroundColor(Colour.lightGrayColor());

		selectAllButton = (Button) findViewById(com.zn.imanga.R.id.selectAllBtn);
		beginDownloadButton = (Button) findViewById(com.zn.imanga.R.id.beginDownloadBtn);
		deleteButton = (Button) findViewById(com.zn.imanga.R.id.deleteBtn);
		selectAllButton.setText(com.zn.imanga.R.string.iselect_all);
		beginDownloadButton.setText(com.zn.imanga.R.string.downloadBegin);
		beginDownloadButton.setTextColor(Color.WHITE);
		deleteButton.setText(com.zn.imanga.R.string.delete);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		beginDownloadButton.setOnClickListener(new DownloadClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(true);
		bar.setTitle(com.zn.imanga.R.string.manga_detail_title);
		bar.setDisplayUseLogoEnabled(false);
		bar.setIcon(android.R.color.transparent);

		Intent intent = getIntent();
		mangaLink = intent.getStringExtra("mJLink");
		savePath = mangaLink;
		mangaName = intent.getStringExtra("name");
		cover = intent.getStringExtra("cover");
		websites = intent.getStringExtra("websites");
		latestChapter = intent.getStringExtra("latest");
		// The latest chapter extra is optional; when present it is normalized before
		// styleChapterButton compares it with chapter names by equals.
		if (null != latestChapter) {
			latestChapter = SharedApplication.normalizeChapterName(latestChapter);
		}
		// Both lookups key on the name and the site together, and either may give null;
		// continueReading, updateContinueButton and onDestroy each check for that.
		readingHistory = ReadHistory.find(mangaName, websites);
		mangaRecord = FavoriteStore.find(mangaName, websites);
		if (isLicensed(mangaName)) {
			licensed = true;
			licensedText.setVisibility(View.VISIBLE);
			licensedText.bringToFront();
		}

		// Handed to DetailResponseHandler; it stays empty when the cache holds no chapters.
		String firstChapterName = "";
		// The cached copy fills the grid at once, and the fetch below runs whether or not a cache
		// existed.
		mangaInfo = new ChapterInfo(FileUtils.readCache(this, mangaLink));
		shownInfo = mangaInfo;
		if (!mangaInfo.isEmpty()) {
			chapterAdapter.notifyDataSetChanged();
			// Must follow the assignment of mangaInfo, because it turns download priorities into
			// positions using the chapter count.
			loadChapterIndexes();
			firstChapterName = mangaInfo.getChapterName(0);
			showGuide();
		}
		else {
			// With no cached chapters, the spinner is shown and brought over the grid instead of
			// the guide.
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminateDrawable(new ProgressDrawable());
			progressBar.bringToFront();
		}
		HttpHelper.fetchBinary(mangaLink, new DetailResponseHandler(this, firstChapterName));
		// The headers are chosen by site name and handed to the image loader's downloader through
		// extraForDownloader, so every image loaded with these options carries them.
		Map<String, String> headers = SharedApplication.getRequestHeaders(SharedApplication
				.getWebsiteName(websites));
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves the
		// memory each cached image takes.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading((new ColorDrawable(
						getResources()
								.getColor(
										com.zn.imanga.R.color.bthumbnail_placeholder))))
				.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).extraForDownloader(headers).build();

		// show gesture guide until it has been marked as shown.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		boolean guideShown = prefs.getBoolean("swipGuidHasShown", false);
		// The toast uses a custom image view, and it appears on every open while the preference
		// stays false.
		if (!guideShown) {
			Toast guideToast = new Toast(getApplicationContext());
			ImageView guideImage = new ImageView(this);
			guideImage.setImageResource(com.zn.imanga.R.drawable.guide_gesture_right);
			guideImage.setBackgroundResource(com.zn.imanga.R.drawable.half_black_transparent_bg);
			guideImage.setPadding(30, 30, 30, 30);
			guideToast.setView(guideImage);
			guideToast.setDuration(Toast.LENGTH_SHORT);
			guideToast.setGravity(Gravity.CENTER, 0, 0);
			guideToast.show();
		}

		// Consumed in onWindowFocusChanged once the window first gains focus.
		continueRead = intent.getBooleanExtra("isContinueRead", false);

		sortDrawable = new IconDrawable(
				this, MaterialIcons.md_sort)
				.colorRes(com.zn.imanga.R.color.white).actionBarSize();
		// updateSortIcon switches between this flipped copy and the plain sort icon according to
		// ascOrder.
		ascOrderDrawable = AndroidUtils.flipDrawable(sortDrawable,
				getResources());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The flag is cleared before posting, so later focus gains do not reopen the reader and it
		// opens at most once per launch.
		if (continueRead && hasFocus) {
			continueRead = false;
			gridView.postDelayed(new ContinueReadingRunnable(ManhuaDetailAC.this), 300);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EntranceAC.wasPaused = false;
		MobclickAgent.onResume(this);
		// Another detail screen (a related manga) may have replaced the shared chapter list and
		// records meanwhile: this screen's own come back.
		mangaInfo = shownInfo;
		// Re-read on every resume, so the continue button, refreshed 300 ms later, reflects
		// records saved while this screen was in the background.
		readingHistory = ReadHistory.find(mangaName, websites);
		mangaRecord = FavoriteStore.find(mangaName, websites);
		new Handler().postDelayed(new ContinueButtonRefreshRunnable(ManhuaDetailAC.this), 300);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// move this manga's record to the front once the reader has been opened.
		if (null != mangaRecord) {
			// Only when the reader was opened and the list does not hold exactly one favorite.
			// remove returns false if the record is absent, and then nothing is re-added, so the
			// record never appears twice. Example: favorites [A, B, C] with record C become [C, A,
			// B].
			if (FavoriteStore.getFavorites().size() != 1 && openedReader) {
				if (FavoriteStore.getFavorites().remove(mangaRecord)) {
					FavoriteStore.getFavorites().add(0, mangaRecord);
				}
			}
		}
		// Croutons are bound to this activity, and the delete notice uses infinite duration, so
		// they are cancelled before the screen goes.
		Crouton.cancelAllCroutons();
		// A detail screen closed behind another leaves that one's chapter list alone.
		if (mangaInfo == shownInfo) {
			mangaInfo = null;
		}
		super.onDestroy();
	}

	/**
	 * Shows the chapter showcase 1 s after the call, but never on pre-Honeycomb devices and never
	 * once the entrance screen's guide flag is set.
	 */
	void showGuide() {
		if (AndroidUtils.isPreHoneycomb()) {
			return;
		}
		if (EntranceAC.mangaDetailGuide) {
			return;
		}
		gridView.postDelayed(new DetailShowcaseRunnable(ManhuaDetailAC.this), 1000);
	}

	final void shareManga() {
		// Joins the localized phrase, the manga name in curly quotes and the download-link string.
		// For a name X this gives im_reading + “X” + download_link.
		String shareTitle = getResources().getString(
				com.zn.imanga.R.string.im_reading)
				+ "\u201c"
				+ mangaName
				+ "\u201d"
				+ getResources().getString(com.zn.imanga.R.string.download_link);
		shareContent(this, shareTitle, "text/plain", null);
	}

	/**
	 * Builds one explicit ACTION_SEND intent for each activity that accepts the type, with the
	 * matching social apps ordered first, and opens a chooser over them. The attachment, when
	 * given, goes in as EXTRA_STREAM. When no activity accepts the type, nothing is shown.
	 */
	public static void shareContent(final Context context, String title,
			String type, Uri attachment) {
		List<ResolveInfo> chinaApps;
		List<ResolveInfo> foreignApps;
		List<ResolveInfo> otherApps = new ArrayList<ResolveInfo>();
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
		if (resInfo != null && resInfo.size() > 0) {
			chinaApps = new ArrayList<ResolveInfo>();
			foreignApps = new ArrayList<ResolveInfo>();

			for (int i = 0; i < resInfo.size(); i++) {
				ResolveInfo appInfo = resInfo.get(i);
				if (isChinaSocialApp(appInfo)) {
					chinaApps.add(appInfo);
				} else if (isForeignSocialApp(appInfo)) {
					foreignApps.add(appInfo);
				} else {
					otherApps.add(appInfo);
				}
			}
			// put the social apps matching the language in front.
			if (AndroidUtils.isChineseLanguage()) {
				otherApps.addAll(0, foreignApps);
				otherApps.addAll(0, chinaApps);
			} else {
				otherApps.addAll(0, chinaApps);
				otherApps.addAll(0, foreignApps);
			}

			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (int i = 0; i < otherApps.size(); i++) {
				ResolveInfo info = otherApps.get(i);
				String packageName = info.activityInfo.packageName;
				Intent targetedShare = new Intent();
				targetedShare.setComponent(new ComponentName(packageName, info.activityInfo.name));
				targetedShare.setPackage(packageName);
				if (attachment!=null) {
					targetedShare.putExtra(Intent.EXTRA_STREAM, attachment);
				}
				targetedShare.setAction(Intent.ACTION_SEND);
				targetedShare.setType(type);
				targetedShare.putExtra(Intent.EXTRA_TEXT, title);
				targetedShareIntents.add(targetedShare);
			}

			// The list cannot be empty here, because every resolved activity was put into exactly
			// one of the three lists. The last intent becomes the chooser's main target, and the
			// rest go into EXTRA_INITIAL_INTENTS, which the chooser places at the front of its
			// choices.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size() - 1),
					context.getResources().getString(com.zn.imanga.R.string.share_to));

			// add all the intents as extra intent to choose from
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[] {}));
			context.startActivity(chooserIntent);
		}
	}

	/**
	 * Matches the package name against a fixed set of substrings, so any package containing one of
	 * them counts. A null entry or a null package name gives false.
	 */
	private static boolean isChinaSocialApp(ResolveInfo appInfo) {
		boolean isChina = false;
		if (appInfo == null) {
			return false;
		}
		String packageName = appInfo.activityInfo.packageName;
		if (packageName == null) {
			return false;
		}
		if (packageName.contains("tencent.wblog")
				|| packageName.contains("tencent.mm")
				|| packageName.contains("sina.weibo")
				|| packageName.contains("qq")
				|| packageName.contains("qzone")) {
			isChina = true;
		}

		return isChina;
	}

	/**
	 * Same substring test with a second set. shareContent asks this only when the first test
	 * failed, so a package matching both sets lands in the first group.
	 */
	private static boolean isForeignSocialApp(ResolveInfo appInfo) {
		boolean isForeign = false;
		if (appInfo == null) {
			return false;
		}
		String packageName = appInfo.activityInfo.packageName;
		if (packageName == null) {
			return false;
		}
		if (packageName.contains("facebook") || packageName.contains("twitter")
				|| packageName.contains("android.gm")
				|| packageName.contains("instagram")
				|| packageName.contains("snapchat")) {
			isForeign = true;
		}

		return isForeign;
	}

	/**
	 * Does nothing while navigating is set. Otherwise it marks openedReader, which makes onDestroy
	 * move the favorite record to the front. It then starts the reader with the chapter position
	 * and the manga's identity as extras.
	 */
	void openReader(String chJsonUrl, String chName, int pageId, int chIndex,
			int chCount) {
		if (navigating) {
			return;
		}
		openedReader = true;
		Intent intent = new Intent(this, MangaReader.class);
		intent.putExtra("chJsonUrl", chJsonUrl);
		intent.putExtra("chName", chName);
		intent.putExtra("pageId", pageId);
		intent.putExtra("chIndex", chIndex);
		intent.putExtra("chCount", chCount);
		intent.putExtra("websites", websites);
		intent.putExtra("name", mangaName);
		intent.putExtra("cover", cover);
		intent.putExtra("mJLink", mangaLink);
		startActivity(intent);
		overridePendingTransition(com.zn.imanga.R.anim.slide_in_right, com.zn.imanga.R.anim.ifade_out);
	}

	/**
	 * Rebuilds downloadedIndexes from scratch from this manga's download item. The list stays
	 * empty when the download database has no entry for this name and site pair. mangaInfo must be
	 * set, because its chapter count is used.
	 */
	void loadChapterIndexes() {
		downloadedIndexes.clear();
		int foundIndex = DownloadDatabase.indexOf(mangaName, websites);
		if (foundIndex >= 0) {
			DownloadItem downloadItem = DownloadDatabase.getDownloadItems().get(foundIndex);
			for (int i = downloadItem.getChapters().size()-1; i >=0 ; i--) {
				ChapterQueueItem chapter = downloadItem.getChapters().get(i);
				// The position is count - priority - 1. With 10 chapters, a queued chapter of
				// priority 2 becomes position 7.
				downloadedIndexes.add(mangaInfo.getChapterCount() - chapter.getPriority() - 1);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Download mode shows only sort and cancel; otherwise sort, related, download and search
		// are added. onOptionsItemSelected tells the items apart by title, not by id.
		if ((null != this.chapterAdapter) && this.chapterAdapter.downloadMode) {
			sortMenuItem = menu.add(com.zn.imanga.R.string.asc_order);
			updateSortIcon(sortMenuItem);
			menu.add(com.zn.imanga.R.string.cancel).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		} else {
			sortMenuItem = menu.add(com.zn.imanga.R.string.asc_order);
			updateSortIcon(sortMenuItem);
			MenuItem relatedItem = menu.add(com.zn.imanga.R.string.related_manga);
			relatedItem.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			relatedItem.setIcon(new IconDrawable(
					this, MaterialIcons.md_link).colorRes(com.zn.imanga.R.color.white)
					.sizeDp(30));
			downloadMenuItem = menu.add(com.zn.imanga.R.string.idownload);
			downloadMenuItem.setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			// Chapter search: its SearchView filters the grid through onQueryTextChange.
			SearchView searchView = new SearchView(this);
			searchView.setOnQueryTextListener(this);
			this.searchMenuItem = menu.add(com.zn.imanga.R.string.manga_search).setActionView(searchView).setIcon(new IconDrawable(
					this, MaterialIcons.md_search).colorRes(com.zn.imanga.R.color.white).actionBarSize());
			this.searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * ascOrder picks the flipped icon. Otherwise the plain sort icon is used.
	 */
	void updateSortIcon(MenuItem item) {
		Drawable icon = sortDrawable;
		if (ascOrder) {
			icon = ascOrderDrawable;
		}
		item.setIcon(icon).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	}

	/**
	 * Does nothing without a non-empty chapter list. With a reading record whose chapter is still
	 * listed, it resumes at the saved chapter and page. Otherwise it opens index chCount-1 at page
	 * 0, the same chapter the continue button names when there is no record; with 10 chapters that
	 * is index 9.
	 */
	void continueReading() {
		if (null == mangaInfo) {
			return;
		}
		if (mangaInfo.isEmpty()) {
			return;
		}
		int chCount = mangaInfo.getChapterCount();
		String chLink;
		int pageId;
		int chIndex;
		String chName;
		// A saved chapter the list no longer holds continues as without history.
		if (null != readingHistory && mangaInfo.indexOfChapter(readingHistory.getChapterName()) >= 0) {
			chName = readingHistory.getChapterName();
			chIndex = mangaInfo.indexOfChapter(chName);
			chLink = mangaInfo.getChapterUrl(chIndex);
			pageId = readingHistory.getPageIndex();
		}
		else {
			chIndex = chCount-1;
			chLink = mangaInfo.getChapterUrl(chIndex);
			chName = mangaInfo.getChapterName(chIndex);
			pageId = 0;
		}
		openReader(chLink, chName, pageId, chIndex, chCount);
	}

	/**
	 * Clears both selections and resets the adapter so every button is restyled. Invalidating the
	 * menu makes onCreateOptionsMenu rebuild the normal menu. Callers show the floating bar again
	 * themselves.
	 */
	void exitSelectMode() {
		selectedForDelete.clear();
		selectedForDownload.clear();
		selectMode = false;
		chapterAdapter.downloadMode = false;
		gridView.setAdapter(this.chapterAdapter);
		supportInvalidateOptionsMenu();
		findViewById(
				com.zn.imanga.R.id.detailBottomBar).setVisibility(View.GONE);
	}

	/**
	 * A warning dialog that closes on an outside touch; confirming is handled by
	 * ReportFeedbackListener.
	 */
	void showReportDialog() {
		String reportMessage = getResources().getString(
				com.zn.imanga.R.string.report_manga);
		SweetAlertDialog dialog = new SweetAlertDialog(this,
				SweetAlertDialog.WARNING_TYPE)
				.setTitleText(
						getResources().getString(
								com.zn.imanga.R.string.report))
				.setContentText(reportMessage)
				.setCancelText(
						getResources().getString(
								com.zn.imanga.R.string.cancel))
				.setConfirmText(
						getResources().getString(
								com.zn.imanga.R.string.confirm))
				.showCancelButton(true)
				.setConfirmClickListener(new ReportFeedbackListener(this));

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	void openBookmarks() {
		Intent bookmarkActivity = new Intent(this, ManhuaBMark.class);
		bookmarkActivity.putExtra("websites", websites);
		bookmarkActivity.putExtra("name", mangaName);
		bookmarkActivity.putExtra("cover", cover);
		bookmarkActivity.putExtra("mJLink", mangaLink);
		startActivity(bookmarkActivity);
		overridePendingTransition(com.zn.imanga.R.anim.slide_in_right, com.zn.imanga.R.anim.ifade_out);
	}

	/**
	 * Items are matched by their titles against resource strings. The download-category item swaps
	 * its title between the two category strings, so each tap takes the other branch next time.
	 * Every branch then falls through to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(0, com.zn.imanga.R.anim.slide_out_right);
		}
		else if (item.getTitle().equals(
				getResources().getString(com.zn.imanga.R.string.idownload))) {
			// Select mode shows the bottom bar and hides the floating bar; the menu is rebuilt
			// with only sort and cancel.
			selectMode = true;
			chapterAdapter.downloadMode = true;
			gridView.setAdapter(this.chapterAdapter);
			supportInvalidateOptionsMenu();
			findViewById(com.zn.imanga.R.id.detailBottomBar).setVisibility(View.VISIBLE);
			poppyView.setVisibility(View.GONE);
		} else if (item.getTitle().equals(
				getResources().getString(com.zn.imanga.R.string.cancel))) {
			exitSelectMode();
			poppyView.setVisibility(View.VISIBLE);
		} else if (item.getTitle().equals(
				getResources().getString(com.zn.imanga.R.string.asc_order))) {
			// The adapter is reset so mapPosition's reversed order takes effect at once.
			ascOrder = !ascOrder;
			updateSortIcon(item);
			gridView.setAdapter(this.chapterAdapter);
		} else if (item.getTitle().equals(
				getResources().getString(com.zn.imanga.R.string.cateroy_download))) {
			item.setIcon(new IconDrawable(
					this, MaterialIcons.md_file_download)
					.colorRes(com.zn.imanga.R.color.white).actionBarSize().alpha(200));
			item.setTitle(getResources().getString(com.zn.imanga.R.string.cateroy_all));
			showingDownloaded = true;
			gridView.setAdapter(this.chapterAdapter);
			// The empty label is shown when nothing has been downloaded.
			if (downloadedIndexes.size() == 0) {
				noDownloadText.setVisibility(View.VISIBLE);
			}
			else {
				noDownloadText.setVisibility(View.GONE);
			}
		} else if (item.getTitle().equals(
				getResources().getString(com.zn.imanga.R.string.cateroy_all))) {
			item.setIcon(new IconDrawable(
					this, MaterialIcons.md_file_download)
					.colorRes(com.zn.imanga.R.color.white).actionBarSize().alpha(200));
			item.setTitle(getResources().getString(
					com.zn.imanga.R.string.cateroy_download));
			showingDownloaded = false;
			gridView.setAdapter(this.chapterAdapter);
			noDownloadText.setVisibility(View.GONE);
		} else if (item.getTitle().equals(getResources().getString(com.zn.imanga.R.string.bookmark))) {
			openBookmarks();
		} else if (item.getTitle().equals(getResources().getString(com.zn.imanga.R.string.report))) {
			showReportDialog();
		} else if (item.getTitle().equals(getResources().getString(com.zn.imanga.R.string.related_manga))) {
			Intent relatedMangas = new Intent(this, RelatedMangasAC.class);
			relatedMangas.putExtra("name", mangaName);
			// The author is passed only when a chapter list is present.
			if (null != mangaInfo) {
				relatedMangas.putExtra("author", mangaInfo.author);
			}
			startActivity(relatedMangas);
			overridePendingTransition(com.zn.imanga.R.anim.slide_in_right, com.zn.imanga.R.anim.ifade_out);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when a position was set.
		if (activatedPosition != ListView.INVALID_POSITION) {
			outState.putInt("activated_position", activatedPosition);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// In select mode Back leaves select mode and consumes the event. Otherwise it finishes
		// with the slide-out animation and still passes the event to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectMode) {
				exitSelectMode();
				poppyView.setVisibility(View.VISIBLE);
				return true;
			}
			else {
				finish();
			    overridePendingTransition(0, com.zn.imanga.R.anim.slide_out_right);
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Requires the static chapter list to be set. Example: with 10 chapters, index 2 maps to 7 and
	 * index 9 maps to 0.
	 */
	public static int reverseIndex(int index) {
		return mangaInfo.getChapterCount() - index - 1;
	}

	/**
	 * SearchView is skipped so touches on it keep the keyboard.
	 */
	public void setupUI(View view) {

		// Set up touch listener for non-text box views to hide keyboard.
		if (!(view instanceof SearchView)) {
			view.setOnTouchListener(new HideKeyboardTouchListener(this, view));
		}
	}

	/**
	 * Case-insensitive comparison against the app's licensed-title list. A null name gives false.
	 */
	private boolean isLicensed(String name) {
		boolean has = false;
		if (null == name) {
			return has;
		}
		ArrayList<String> licensedMangas = SharedApplication.getLicensedMangas(getApplicationContext());
		for (int i = 0; i < licensedMangas.size(); i++) {
			if (name.equalsIgnoreCase(licensedMangas.get(i))) {
				has = true;
				break;
			}
		}

		return has;
	}
	
	/**
	 * The filter wins over the downloaded view, and the full chapter count applies only when
	 * neither is active. Gives zero while no chapter list is set.
	 */
	int getDisplayCount() {
		if (null == mangaInfo) {
			return 0;
		}
		if (filtering) {
			return filteredIndexes.size();
		}
		else if (showingDownloaded) {
			return downloadedIndexes.size();
		}
		else {
			return mangaInfo.getChapterCount();
		}
	}
	
	// maps a grid position to a chapter index, honoring filter, download view and sort order.
	int mapPosition(int position) {
		// Example: filteredIndexes [1, 4, 7] with ascOrder maps position 0 to 7, or to 1 without
		// it. For the full list in ascending order, 10 chapters map position 0 to 9. A position
		// past a filtered or downloaded list falls through and is returned unchanged.
		if (filtering) {
			if (position < filteredIndexes.size()) {
				if (ascOrder) {
					return filteredIndexes.get(filteredIndexes.size() - position - 1);
				}
				else {
					return filteredIndexes.get(position);
				}
			}
		}
		else if (showingDownloaded) {
			if (position < downloadedIndexes.size()) {
				if (ascOrder) {
					return downloadedIndexes.get(downloadedIndexes.size() - position - 1);
				}
				else {
					return downloadedIndexes.get(position);
				}
			}
		}
		else {
			if (ascOrder) {
				return mangaInfo.getChapterCount() - position - 1;
			}
		}
		
		return position;
	}
	
	/**
	 * Appends the recorded chapter name; without a record it appends the name at index count-1,
	 * which continueReading would open.
	 */
	void updateContinueButton(Button button) {
		if (null == button) {
			return;
		}
		String buttonText = getResources().getString(
				com.zn.imanga.R.string.icontinue_read);
		if (null != readingHistory) {
			buttonText += (" " + readingHistory.getChapterName());
		}
		else if (null != mangaInfo) {
			buttonText += (" " + mangaInfo.getChapterName(mangaInfo.getChapterCount()-1));
		}
		
		button.setText(buttonText);
	}
	
	/**
	 * position is looked up in downloadedIndexes and the selection lists, which hold chapter
	 * indexes. In select mode a downloaded chapter is danger when marked for deletion, else
	 * emerald. Any other chapter is primary when queued for download, else seashell. Outside
	 * select mode the latest chapter is highlighted only while highlightLatest is set.
	 */
	void styleChapterButton(BootstrapButton button, int position, String chName) {
		if (selectMode) {
			if(downloadedIndexes.contains(position)) {
				if (selectedForDelete.contains(position)) {
					button.setType("danger");
				}
				else {
					button.setType("emerald");
				}
				button.setTextColor(Color.WHITE);
			}
			else {
				if(selectedForDownload.contains(position)) {
					button.setType("primary");
					button.setTextColor(Color.WHITE);
				}
				else {
					button.setType("seashell");
					button.setTextColor(Colour.charcoalColor());
				}
			}		
		}
		else {
			if(highlightLatest && (null != latestChapter) && latestChapter.equals(chName)) {
				button.setType("danger");
				button.setTextColor(Color.WHITE);
			}
			else if (downloadedIndexes.contains(position)) {
				button.setType("emerald");
				button.setTextColor(Color.WHITE);
			}
			else {
				button.setType("seashell");
				button.setTextColor(Colour.charcoalColor());
			}
		}
	}
	
	/**
	 * A downloaded chapter toggles in the delete list and any other chapter in the download list.
	 * Integer.valueOf makes remove drop the element equal to the index rather than the element at
	 * that position.
	 */
	void toggleChapterSelection(BootstrapButton button, int position) {
		if (selectMode) {
			if(downloadedIndexes.contains(position)) {
				if (selectedForDelete.contains(position)) {
					button.setType("success");
					selectedForDelete.remove(Integer.valueOf(position));
				}
				else {
					button.setType("danger");
					selectedForDelete.add(position);
				}
				button.setTextColor(Color.WHITE);
			}
			else {
				if(selectedForDownload.contains(position)) {
					button.setType("seashell");
					button.setTextColor(Colour.charcoalColor());
					selectedForDownload.remove(Integer.valueOf(position));
				}
				else {
					button.setType("primary");
					button.setTextColor(Color.WHITE);
					selectedForDownload.add(position);
				}
			}
		}
	}
	
	@Override
	public boolean onQueryTextSubmit(String query) {

		return false;
	}

	/**
	 * Case-sensitive substring match. The matches are stored in increasing chapter index order.
	 */
	private void filterChapters(String keyword) {
		filteredIndexes.clear();
		if (null != mangaInfo) {
			for (int i = 0; i < mangaInfo.getChapterCount(); i++) {
				String chName = mangaInfo.getChapterName(i);
				if (chName.contains(keyword)) {
					filteredIndexes.add(i);
				}
			}
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Empty text clears the matches and ends filtering.
		filtering = newText.length() > 0;
		if (newText.length() > 0) {
			filterChapters(newText);
		} else {
			filteredIndexes.clear();
		}
		gridView.setAdapter(this.chapterAdapter);
		// Returning false leaves the SearchView's default handling in place.
		return false;
	}
	
	/**
	 * Needs at least one chapter in either selection, and refuses while this manga is downloading.
	 * The crouton counts both lists. The files are removed on a single-thread executor, and
	 * shutdown lets the queued task finish before the thread is released.
	 */
	void deleteSelectedChapters() {
		if (selectedForDelete.size() == 0 && selectedForDownload.size() == 0) {
			Toast.makeText(getApplicationContext(), getResources().getString(com.zn.imanga.R.string.ipls_select), Toast.LENGTH_SHORT).show();
			return;
		}
		
		DownloadItem downloadItem = DownloadDatabase.findItem(mangaName, websites);
		if (null != downloadItem) {
			if (DownloadDatabase.isDownloading(downloadItem)) {
				Toast.makeText(getApplicationContext(), "This manga is being downloaded, delete operation is forbidden.", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		Crouton.cancelAllCroutons();
		final Style style = new Style.Builder()
				.setBackgroundColorValue(Color.parseColor("#33B5E5")).build();
		final Configuration config = new Configuration.Builder().setDuration(
				Configuration.DURATION_INFINITE).build();
		Crouton
				.makeText(
						this,
						String.format(
								getResources().getString(com.zn.imanga.R.string.delete_chs),
								selectedForDelete.size()
										+ selectedForDownload.size()),
						style).setConfiguration(config).show();

		// deleting files.
		ExecutorService worker = Executors.newSingleThreadExecutor();
		worker.execute(new DeleteChaptersTask(ManhuaDetailAC.this, downloadItem));
		worker.shutdown();
	}
	
	/**
	 * Sends one asynchronous request per selected chapter. The selection is copied first, so every
	 * handler shares one snapshot and one failure list. No request is sent when the selection is
	 * empty or no chapter list is set.
	 */
	void downloadSelectedChapters() {
		ArrayList<Integer> failedChapters = new ArrayList<Integer>();
		
		ArrayList<Integer> selectedCopy = new ArrayList<Integer>(selectedForDownload);
		downloadedCount = 0;
		
		AsyncHttpClient client = HttpHelper.getAsyncClient();
		if (selectedCopy.size() > 0) {
			if (null != mangaInfo) {
				for (int i = 0; i < selectedCopy.size(); i++) {
					String chapterUrl = mangaInfo.getChapterUrl(selectedCopy.get(i));
					// One request per selected chapter; the chapter index lets its handler record a
					// failure.
					client.get(chapterUrl, new AddToQueueHandler(ManhuaDetailAC.this, chapterUrl, selectedCopy, failedChapters, selectedCopy.get(i)));
				}	
			}
		}
	}

	/**
	 * Reset to 0 at the start of each download batch.
	 */
	int downloadedCount = 0;

	String savePath;

	boolean loading, isClosing, needsRefresh;

	// Shows the download or delete progress (0..10000) in the window's progress bar.
	void setDownloadProgress(int progress) {
		setProgress(progress);
	}


	ActivityCloseCallbacks swipeListener;

	GoogleProgressBar progressBar;

	TextView licensedText;

	GridView gridView;

	String websites;

	/**
	 * Shared chapter list read through reverseIndex and other classes; another detail screen
	 * opened on top replaces it.
	 */
	public static ChapterInfo mangaInfo;
	// This screen's own chapter list, the one it last set as mangaInfo.
	ChapterInfo shownInfo;

	private int activatedPosition = ListView.INVALID_POSITION;

	MenuItem downloadMenuItem;

	MenuItem sortMenuItem;

	View poppyView;

	String mangaName;

	String cover;

	boolean licensed = false;

	Handler handler = new Handler();

	String mangaLink;

	/**
	 * False keeps grid positions in chapter index order; true reverses them in mapPosition.
	 */
	boolean ascOrder = false;

	Drawable sortDrawable;

	Drawable ascOrderDrawable;

	ChapterGridAdapter<String> chapterAdapter;

	DisplayImageOptions imageOptions;

	PoppyViewHelper poppyViewManager;

	// data for managing chapters downloading.
	boolean selectMode = false;

	/**
	 * True while the search text is non-empty.
	 */
	boolean filtering = false;

	boolean showingDownloaded = false;
	
	boolean highlightLatest = false;

	MenuItem searchMenuItem;

	/**
	 * Chapter indexes queued for download; toggleChapterSelection puts only chapters that are not
	 * downloaded here.
	 */
	ArrayList<Integer> selectedForDownload = new ArrayList<Integer>();

	/**
	 * Downloaded chapter indexes marked for deletion.
	 */
	ArrayList<Integer> selectedForDelete = new ArrayList<Integer>();

	ArrayList<Integer> filteredIndexes = new ArrayList<Integer>();

	/**
	 * Chapter indexes of downloaded chapters, rebuilt by loadChapterIndexes.
	 */
	ArrayList<Integer> downloadedIndexes = new ArrayList<Integer>();

	Button continueButton;

	Button selectAllButton;

	Button beginDownloadButton;

	Button deleteButton;

	private TextView noDownloadText;

	/**
	 * Static reading record for this manga and site, re-read on create and on each resume. It may
	 * be null.
	 */
	public static ReadRecord readingHistory;

	/**
	 * Static favorite record for this manga and site. It may be null.
	 */
	public static MangaInfo mangaRecord;

	/**
	 * Set by openReader; onDestroy then moves the favorite record to the front.
	 */
	boolean openedReader = false;
	
	boolean continueRead =false;

	/**
	 * openReader returns at once while this is true.
	 */
	boolean navigating = false;
	
	private String latestChapter;

	BootstrapButton favoriteButton;
}
