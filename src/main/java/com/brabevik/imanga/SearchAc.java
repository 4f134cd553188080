/*
 * Runs the comic search screen: a keyword cloud and a search-history tag group show until the user
 * types, then the action bar SearchView drives suggestions and full searches. Typing calls
 * onQueryTextChange, which builds a suggestion cursor from SharedApplication.searchComics and,
 * when history exists, puts matching history entries ahead of it. Submitting calls searchMangas,
 * which queries the current site plus every unfiltered same-language site and swaps the home views
 * for the result list. History lives in searchHistory, loaded from preferences in onCreate and
 * written back in onDestroy. The static list helpers at the end are also used by RelatedMangasAC.
 */
package com.brabevik.imanga;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.brabevik.data.KeywordStore;
import com.brabevik.greendao.Comic;
import com.brabevik.greendao.ComicDao;
import com.brabevik.greendao.ComicDao.Properties;
import com.brabevik.greendao.ComicDaoMaster;
import com.brabevik.greendao.ComicDbHelper;
import com.brabevik.helper.AndroidUtils;
import com.mattyork.colours.Colour;
import com.symetix.imore.ManhuaSSManagerAC;
import com.brabevik.iviews.CloudLabels;
import com.brabevik.sync.FileUtils;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import de.greenrobot.dao.query.QueryBuilder;
import me.gujun.android.taggroup.TagGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SearchAc extends SherlockFragmentActivity implements AbsListView.OnScrollListener,
SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setHomeButtonEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(android.R.color.transparent);
		// The stored set is copied because a set returned by getStringSet must not be modified,
		// and searchHistory grows on every submit. The string-set API needs Honeycomb, so older
		// devices keep only an empty in-memory history.
		if(!AndroidUtils.isPreHoneycomb()){
			Set<String> storedHistory= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getStringSet("searchHisSet", new HashSet<String>());
			searchHistory=new HashSet<String>(storedHistory);
		}
		ActionBarHelper.setActionBarVisible(getApplicationContext(), true);
		searchResultAdapter = new SearchResultAdapter(this);

		// Hot keywords come from a store directory named by the website config. loadKeywords must
		// run after this assignment because it reads keywordStore.
		keywordStore = new KeywordStore(FileUtils.getStoreDir(this,
				SharedApplication.getWebsiteConfig().getStoreName()));

		loadKeywords(SharedApplication.getWebsiteInUse());
		getSupportActionBar().setTitle(R.string.manga_search);
		// Both receivers registered here are unregistered in onDestroy.
		registerDbCreatedReceiver();
		switchWebsiteReceiver = new SearchSiteSwitchReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(switchWebsiteReceiver,
				new IntentFilter("willSwitchWebsite"));
		setContentView(R.layout.search_manga);
		RelativeLayout searchRLayout = (RelativeLayout) findViewById(R.id.searchRL);
		searchRLayout.setClickable(true);
		searchRLayout.setOnClickListener(new SearchLayoutClickListener(this, searchRLayout));
		touchListener = new SearchTouchListener(this, this);
		searchRLayout.setOnTouchListener(touchListener);
		searchLayout = searchRLayout;
		keywordsCloud = (CloudLabels) searchRLayout.findViewById(R.id.keywordsFlow);
		keywordsCloud.setDuration(800);
		keywordsCloud.setOnItemClickListener(new KeywordClickListener(this ,searchRLayout));
		keywordsCloud.setOnItemTouchListener(new KeywordTouchListener(this));
		// Deferred by 500 ms, the runnable fills the cloud from hotLabels, which loadKeywords set
		// just above.
		keywordsCloud.postDelayed(new KeywordRunnable(this ), 500);
		searchResultList = (ListView) searchRLayout.findViewById(R.id.searchResultList);
		searchResultList.setOnItemClickListener(new SearchItemClickListener(this));
		searchResultList.setOnTouchListener(touchListener);
		searchResultList.setOnScrollListener(this);
		final BootstrapButton ongoingButton = (BootstrapButton) searchRLayout
				.findViewById(R.id.onGoingBtn);
		ongoingButton.setOnClickListener(new OngoingClickListener(this ));
		final BootstrapButton completedButton = (BootstrapButton) searchRLayout
				.findViewById(R.id.completedBtn);
		completedButton.setOnClickListener(new CompletedClickListener(this ));

		// The status buttons are wired but hidden. queryMangas still treats the localized status
		// strings as status filters when typed as queries.
		ongoingButton.setVisibility(View.GONE);
		completedButton.setVisibility(View.GONE);
		bottomLayout = (RelativeLayout) searchRLayout.findViewById(R.id.bottomRL);
		websiteLabel = (TextView) searchRLayout.findViewById(R.id.searchWebsiteTv);
		// Shows the site in use followed by its row count from the shared DAO.
		websiteLabel.setText(SharedApplication.getWebsiteInUse() + ": " + SharedApplication.getComicDao().count());

		noteTextView = (TextView) findViewById(R.id.ssNoteTv);
		noteTextView.setText(getResources().getString(R.string.search_note));
		historyTagGroup = (TagGroup) findViewById(R.id.search_his_tag_group);
		historyTagGroup.setTags(searchHistory.toArray(new String[searchHistory.size()]));
		historyTagGroup.setOnTagClickListener(new TagClickListener(this));
		historyLayout = findViewById(R.id.his_layout);
		clearHistoryButton = (Button) findViewById(R.id.clear_his_btn);
		clearHistoryButton.setOnClickListener(new ClearHistoryListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(searchView!=null){
			searchView.clearFocus();
		}
		MobclickAgent.onResume(this);
        // Re-read on every resume so that a changed excluded-source preference applies to the next
        // search. searchMangas reads this field.
        filterSources = PreferenceManager.getDefaultSharedPreferences(SearchAc.this).getStringSet(
        		"filterSoucesSet", new HashSet<String>());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	BroadcastReceiver dbCreatedReceiver;

	void registerDbCreatedReceiver() {
		dbCreatedReceiver = new CreateDbReceiver(this );
		LocalBroadcastManager.getInstance(this).registerReceiver(dbCreatedReceiver, new IntentFilter("createDBBr"));
	}

	@Override
	public void onDestroy() {
		// History is written back only when it is non-empty and the string-set API exists. commit
		// writes synchronously before teardown continues.
		if (searchHistory != null && searchHistory.size() > 0 && !AndroidUtils.isPreHoneycomb()) {
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
					.putStringSet("searchHisSet", searchHistory).commit();
		}
		// Shows again the menu item with id 1 that onCreateOptionsMenu hid.
		if (sourceMenuItem != null) {
			sourceMenuItem.setVisible(true);
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(switchWebsiteReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dbCreatedReceiver);
		super.onDestroy();
	}

	private ArrayList<String> keywordList = new ArrayList<String>();

	List<Comic> searchResults = new ArrayList<Comic>();

	ListView searchResultList;

	String currentQuery = "";

	String submittedQuery = "";

	ActivityCloseCallbacks touchListener;

	Set<String> searchHistory = new HashSet<String>();

	TagGroup historyTagGroup;

	Button clearHistoryButton;

	View historyLayout;

	CloudLabels keywordsCloud;

	RelativeLayout searchLayout;

	BroadcastReceiver switchWebsiteReceiver;

	TextView websiteLabel;

	RelativeLayout bottomLayout;

	SearchResultAdapter searchResultAdapter;

	MenuItem searchMenuItem;

	TextView noteTextView;

	SearchView searchView;

	SearchView.SearchAutoComplete searchTextView;

	DisplayImageOptions thumbnailOptions;

	KeywordStore keywordStore;

	Cursor suggestionCursor;

	SimpleCursorAdapter suggestionsAdapter;

	Set<String> filterSources;

	/**
	 * Static, so the last picked labels are shared by every instance of this activity.
	 * pickRandomLabels and its callers overwrite it.
	 */
	public static String[] hotLabels;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any scroll of the result list takes focus away from the search box. searchView is only
		// set once onCreateOptionsMenu has run.
		searchView.clearFocus();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Clears the keyword cloud, adds hotLabels and calls showKeywords(1), the same sequence
	 * refreshLabelsFromMiddle uses.
	 */
	class KeywordRunnable implements Runnable {

		SearchAc context;

		KeywordRunnable(SearchAc context) {
			super();
			this.context = context;
		}

		@Override
		public void run() {
			keywordsCloud.clearKeywords();
			addLabels(keywordsCloud, hotLabels);
			keywordsCloud.showKeywords(1);

		}

	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return true;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		// Reads the name column of the tapped row, which may be a history row from
		// mergeSuggestionsCursor. currentQuery is set first so the text-change callback fired by
		// setQuery sees matching text and drops the suggestions instead of querying again. The
		// true flag then submits the query.
		suggestionCursor.moveToPosition(position);
		String name = suggestionCursor.getString(suggestionCursor
				.getColumnIndex(Properties.name.columnName));
		currentQuery = name;
		searchView.setQuery(name, true);
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Runs the search, records the query in history (the set ignores repeats) and refreshes
		// the tags. currentQuery is reset so a later edit back to the same text rebuilds
		// suggestions.
		submittedQuery = query;
		searchMangas(query);
		if(searchHistory!=null){
			searchHistory.add(query);
			historyTagGroup.setTags(searchHistory.toArray(new String[searchHistory.size()]));
		}
		currentQuery="";
		searchView.setSuggestionsAdapter(null);
		searchView.clearFocus();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		boolean isOperated = false;
		// Empty text returns the screen to its home views: history, keyword cloud and bottom bar
		// shown, results and note hidden.
		if (newText == null || newText.length() == 0) {
			historyLayout.setVisibility(View.VISIBLE);
			keywordsCloud.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			searchResultList.setVisibility(View.GONE);
			noteTextView.setVisibility(View.GONE);

		} else {
			// Text equal to currentQuery came from onSuggestionClick, so the suggestion list is
			// removed rather than rebuilt.
			if(newText.equals(currentQuery)){
				searchView.setSuggestionsAdapter(null);
				searchView.clearFocus();
			}
			else{
				// The previous cursor is closed before it is replaced. SuggestionCursor wraps the
				// raw result together with the name and author column names and the typed text.
				if (suggestionCursor != null) {
					suggestionCursor.close();
				}
				Cursor result = SharedApplication.searchComics(newText);
				SuggestionCursor cursor = new SuggestionCursor(result, Properties.name.columnName,
						Properties.author.columnName, newText);
				// History rows are merged in only when there is history and the device supports
				// stored string sets.
				if (searchHistory == null || searchHistory.size() == 0 || AndroidUtils.isPreHoneycomb()) {
					suggestionCursor = cursor;
				} else {
					suggestionCursor = mergeSuggestionsCursor(cursor, newText);
				}
				// Each suggestion shows the name on the first line and the author on the second
				// line of the two-line platform layout.
				String[] from = new String[] { Properties.name.columnName, Properties.author.columnName };
				int[] to = new int[] { android.R.id.text1, android.R.id.text2 };
				suggestionsAdapter = new SimpleCursorAdapter(this,
						android.R.layout.simple_list_item_2, suggestionCursor, from,
						to, SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
				searchView.setSuggestionsAdapter(suggestionsAdapter);
				isOperated = true;
			}

		}
		// True only when a new suggestion adapter was installed.
		return isOperated;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Hides the item with id 1 while this screen is open; onDestroy shows it again.
		sourceMenuItem = menu.findItem(1);
		if(sourceMenuItem!=null){
			sourceMenuItem.setVisible(false);
		}

		// Items are added with Menu.NONE ids, so onOptionsItemSelected tells them apart by title.
		menu.add(Menu.NONE, Menu.NONE, 2, R.string.manga_source).setIcon(
				new IconDrawable(this, IoniconsIcons.ion_earth).colorRes(R.color.white)
				.actionBarSize()).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);

		MenuItem searchMenu = menu.add(Menu.NONE, Menu.NONE, 1,
				R.string.manga_search);
		searchMenu.setActionView(new SearchView(this));
		searchMenu.setIcon(new IconDrawable(this, MaterialIcons.md_search).colorRes(
				R.color.white).actionBarSize());
		searchMenuItem = searchMenu;
		searchView = (SearchView) searchMenu.getActionView();
		searchView.setQueryHint(getResources().getString(R.string.search_hint));
		searchTextView = (SearchView.SearchAutoComplete) searchView
				.findViewById(R.id.abs__search_src_text);
		searchTextView.setHintTextColor(Colour.silverColor());
		searchView.setOnQueryTextListener(this);
		// A collapsible action view: the SearchView stays iconified and is expanded at once only
		// when the search guide has already been shown.
		searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
		searchView.setIconified(true);
		if(EntranceAC.searchGuide){
			searchMenu.expandActionView();
		}
		searchView.setOnSuggestionListener(this);
		searchMenu.setOnActionExpandListener(new SearchMenuListener(this));
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

		SearchableInfo searchableInfo = searchManager.getSearchableInfo(getComponentName());

		searchView.setSearchableInfo(searchableInfo);

		return super.onCreateOptionsMenu(menu);
	}

	MenuItem sourceMenuItem;

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Matches the source item by its localized title and opens the source manager with a
		// fade-scale transition.
		if(((String) item.getTitle())
				.equalsIgnoreCase(getResources().getString(R.string.manga_source))) {
			Intent intent = new Intent(this, ManhuaSSManagerAC.class);
			startActivity(intent);
			overridePendingTransition(R.anim.fade_scale_in,R.anim.ifade_out);
		}

		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && searchResultList != null) {

			// The guide is queued only while EntranceAC.searchGuide is false. showSearchGuide sets
			// that flag, so the guide is shown once.
			if (!EntranceAC.searchGuide) {
				searchResultList.postDelayed(new SearchGuideRunnable(this), 300);
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the activity with no exit animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, 0);
		}
		return super.onKeyUp(keyCode, event);
	}

	void showSearchGuide() {
		if (!AndroidUtils.isPreHoneycomb()) {
			// The flag is set in memory and persisted under "searchGuide" before anything is
			// shown, so a failure below still counts as shown. A ShowcaseView exception is
			// swallowed and the gesture toast appears regardless.
			if (!EntranceAC.searchGuide) {
				EntranceAC.searchGuide = true;
				EntranceAC.setGuideShown(getApplicationContext(), "searchGuide");
				try {
					com.github.amlcurran.showcaseview.targets.ActionViewTarget target = new com.github.amlcurran.showcaseview.targets.ActionViewTarget(this,
								com.github.amlcurran.showcaseview.targets.ActionViewTarget.Type.TITLE);

					com.github.amlcurran.showcaseview.ShowcaseView.Builder builder = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(this,
							true).setTarget(target)
							.setContentTitle(getResources().getString(R.string.g_mangasearch_shown))
							.setStyle(R.style.CustomShowcaseTheme4);
					builder.build();
				} catch (Exception e) {
				}
				Toast toast = new Toast(getApplicationContext());
				ImageView contentView = new ImageView(this);
				contentView.setImageResource(R.drawable.guide_gesture_right);
				contentView.setBackgroundResource(R.drawable.half_black_transparent_bg);
				contentView.setPadding(30, 30, 30, 30);
				toast.setView(contentView);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	void loadKeywords(String manhuaSite) {
		String language = SharedApplication.getWebsiteConfig().getLanguage(manhuaSite);
		// A site with no configured language falls back to the English keyword list.
		if (language == null) {
			language = "English";
		}
		keywordList = keywordStore.getKeywords(language);
		String[] labels = pickRandomLabels();
		hotLabels = labels;
	}

	private static void addLabels(final CloudLabels labels, final String[] names) {

		for (int i = 0; i < names.length; i++) {
			labels.addKeyword(names[i]);
		}
	}

	/**
	 * Both refresh methods pick a fresh random set and redraw the cloud. They differ only in the
	 * showKeywords argument: 1 here, 2 in refreshLabelsFromOutside.
	 */
	final void refreshLabelsFromMiddle() {
		String[] labels = pickRandomLabels();
		hotLabels = labels;
		keywordsCloud.clearKeywords();
		addLabels(keywordsCloud, labels);
		keywordsCloud.showKeywords(1);
	}

	final void refreshLabelsFromOutside() {
		String[] labels = pickRandomLabels();
		hotLabels = labels;
		keywordsCloud.clearKeywords();
		addLabels(keywordsCloud, labels);
		keywordsCloud.showKeywords(2);
	}

	private void hideKeyboard(View view) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Shuffles keywordList in place and takes at most 14 entries: 20 keywords give 14 labels, 5
	 * give all 5. The result is also stored in hotLabels. A null list yields a one-element array
	 * instead of null, so addLabels can still iterate.
	 */
	String[] pickRandomLabels() {
		String[] returnArray;
		if (keywordList != null) {
			Collections.shuffle(keywordList);
			int maxLabelCount = 14;
			if (keywordList.size() > maxLabelCount) {
				hotLabels = keywordList.subList(0, maxLabelCount).toArray(
						new String[maxLabelCount]);
			} else {
				hotLabels = keywordList.toArray(new String[keywordList.size()]);
			}
			returnArray = hotLabels;
		} else {
			returnArray = new String[] { "" };
		}
		return returnArray;
	}

	// matching history entries are listed before the database suggestions
	Cursor mergeSuggestionsCursor(Cursor cursor, String query) {
		// The matrix has the same columns as the comic table so MergeCursor can present both as
		// one cursor. History rows carry id 0 and blank fields apart from the name. Matching is by
		// substring, not prefix: history "one piece" matches the query "piece".
		MatrixCursor matrixCursor = new MatrixCursor(new String[] { Properties.id.columnName,
				Properties.name.columnName, Properties.author.columnName, Properties.cover.columnName, Properties.latest.columnName,
				Properties.mJLink.columnName, Properties.r.columnName,
				Properties.rn.columnName, Properties.isOn.columnName });
		for (String history : searchHistory) {
			if (history != null && history.contains(query)) {
				matrixCursor.addRow(new Object[] { 0, history, "",
						"", "", "", "", "", 0 });
			}
		}
		Cursor[] cursors = { matrixCursor, cursor };
		cursor = new MergeCursor(cursors);
		return cursor;
	}

	/**
	 * A query equal to the localized completed or ongoing label filters on isOn (false for
	 * completed, true for ongoing) and ignores names. Any other text matches name or author
	 * prefixes. Results are deduplicated by name within this one site and tagged with it.
	 */
	List<Comic> queryMangas(String mangaName,ComicDao dao,String website){
		QueryBuilder<Comic> comicQueryBuilder = dao.queryBuilder();
		List<Comic> results;
		if (mangaName.equals(getResources().getString(R.string.status_complete))) {
			results = comicQueryBuilder.where(Properties.isOn.eq(false))
					.list();
		} else if (mangaName.equals(getResources().getString(R.string.status_ongoing))) {
			results = comicQueryBuilder.where(Properties.isOn.eq(true))
					.list();
		} else {
			// name or author starting with the query
			results = comicQueryBuilder.whereOr(
					Properties.name.like(mangaName + "%"),
					Properties.author.like(mangaName + "%")).list();
		}
		if (results != null) {
			removeDuplicateMangas(results);
			setMangaSourceInfo(results,website);
		}
		return results;
	}

	void searchMangas(String mangaName) {
		// Empty queries do nothing. Otherwise the result list is rebuilt from scratch. The site in
		// use goes through the shared DAO, and each other same-language site not in filterSources
		// gets its own database, opened and closed around its query.
		if (!TextUtils.isEmpty(mangaName)) {
			String websiteKey = SharedApplication.getWebsiteInUse();
			String language=SharedApplication.getWebsiteConfig().getLanguage(websiteKey);
			ArrayList<String> targetWebsites=SharedApplication.getWebsiteConfig().getSourceNames(language);
			searchResults = new ArrayList<Comic>();
			SQLiteDatabase db;
			for(String website:targetWebsites){
				if(websiteKey.equals(website)){
					List<Comic> tempComicList=queryMangas(mangaName, SharedApplication.getComicDao(), website);
					if(tempComicList!=null){
						searchResults.addAll(tempComicList);
					}
				}
				else {
					if (website != null && website.length() > 0) {
						if (filterSources == null || !filterSources.contains(website)) {
							db = new ComicDbHelper(this, website, null).getWritableDatabase();
							ComicDaoMaster master = new ComicDaoMaster(db);
							ComicDao siteDao = master.newSession().getComicDao();
							List<Comic> tempComicList=queryMangas(mangaName, siteDao, website);
							if(tempComicList!=null){
								searchResults.addAll(tempComicList);
							}
							db.close();

						}
					}
				}
			}
			// Sorting by keyword is skipped for 2000 or more results, which then stay in site
			// order.
			if(searchResults.size()<2000){
				sortMangas(searchResults, mangaName);
			}
			if (searchResults.size() > 0) {
				noteTextView.setVisibility(View.GONE);
			} else {
				noteTextView.setVisibility(View.VISIBLE);
			}
			// The adapter is reattached on every search so it reads the new list. The home views
			// are then hidden and the results shown.
			searchResultList.setAdapter(searchResultAdapter);
			keywordsCloud.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			searchResultList.setVisibility(View.VISIBLE);

		}
	}
	/**
	 * Does nothing for a null list; the order comes from KeywordComparator built with the keyword.
	 */
	public static void sortMangas(List<Comic> mangaList, String keyword){
		if(mangaList!=null){
			Collections.sort(mangaList, new KeywordComparator(keyword));
		}
	}

	/**
	 * Keeps the first comic for each name and removes later ones. Duplicates are collected first
	 * and removed afterwards so the index loop is not disturbed. Example: names A, B, A become A,
	 * B.
	 */
	public static void removeDuplicateMangas(List<Comic> searchResults) {
		List<Comic> duplicates = new ArrayList<Comic>();
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		for (int i = 0; i < searchResults.size(); i++) {
			Comic manga = searchResults.get(i);
			if (!set.add(manga.getName())) {
				duplicates.add(manga);
			}
		}
		for (Comic deletedManga : duplicates) {
			searchResults.remove(deletedManga);
		}
		duplicates.clear();
	}

	/**
	 * Marks each comic with the site key and that site's display name, so a list merged from
	 * several sites still records each item's source.
	 */
	public static void setMangaSourceInfo(List<Comic> results, String website) {
		String siteName = SharedApplication.getWebsiteConfig().getDisplayName(website);
		for (Comic manga : results) {
			manga.website = website;
			manga.sourceName = siteName;
		}
	}

	/**
	 * Same option set as RelatedMangasAC.buildImageOptions, stored in thumbnailOptions.
	 */
	void buildThumbnailOptions(String websiteInUse) {

		Map<String, String> headers = SharedApplication.getRequestHeaders(websiteInUse);
		thumbnailOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(new ColorDrawable(getResources().getColor(R.color.bthumbnail_placeholder))).cacheOnDisk(true)
		.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).extraForDownloader(headers).build();
	}

}
