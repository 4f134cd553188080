/*
 * Shows the recommendation catalogue of the website in use as a grid with section headers. The
 * catalogue sits in the static cachedCatalog: loadCatalog fills it from the cached file and then
 * fetches the same file from the server, and CatalogResponseHandler replaces it and refreshes the
 * grid when the download is good. Other screens read it through getCatalog(), which rebuilds it
 * from the cache when it is null. A local willSwitchWebsite broadcast reloads it; headers open a
 * section screen and items open the detail screen.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.catalog.MangaCatalog;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.helper.HttpHelper;
import com.brabevik.sync.FileUtils;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

import java.util.Map;

import org.json.JSONObject;

public class RecommendFragment extends SherlockFragment implements com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView.OnHeaderClickListener{
	GridView gridView;
	CatalogGridAdapter<String> gridAdapter; 
	ProgressBar progressBar;
	Drawable placeholder;
	/**
	 * Set from the catalogue each time it is loaded or replaced.
	 */
	int sectionCount;
	/**
	 * Computed in onCreateView and used by toSectionIndex to split flat indexes.
	 */
	int columnCount;
	
	/**
	 * Rebuilt by loadCoverOptions for the given website's request headers.
	 */
	DisplayImageOptions imageOptions;
	
	/**
	 * Static, so it outlives the fragment. Reset to null in onDestroy() and rebuilt lazily by
	 * getCatalog().
	 */
	public static MangaCatalog cachedCatalog;

	/** Loads the new website's catalogue after a switch. */
	final BroadcastReceiver siteSwitchReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads for the website now in use, then redraws the grid.
			loadCatalog();
			gridAdapter.notifyDataSetChanged();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		super.onCreate(savedInstanceState);
		placeholder = new ColorDrawable(getResources().getColor(R.color.bthumbnail_placeholder));
		getSherlockActivity().getSupportActionBar().setTitle(R.string.recommend_cat);
		ActionBarHelper.setActionBarVisible(getSherlockActivity(), true);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment.
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(siteSwitchReceiver, new IntentFilter("willSwitchWebsite"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Computed before layout from the screen width.
		columnCount = computeColumnCount();

		// Inflate the layout container
		RelativeLayout layout = (RelativeLayout)inflater.inflate(R.layout.cat, container, false);
		progressBar = (ProgressBar) layout.findViewById(R.id.google_progress_cat);
		gridView = (GridView) layout.findViewById(R.id.cat_gridview);
		((StickyGridHeadersGridView)gridView).setAreHeadersSticky(false);
		((StickyGridHeadersGridView)gridView).setOnHeaderClickListener(this);
        gridView.setOnItemClickListener(new CatalogItemClickListener(this));

		// The first element of getScreenSize is compared to 480; narrower screens get 6 px spacing
		// and padding, wider ones 10.
		if (AndroidUtils.getScreenSize(getSherlockActivity().getApplicationContext())[0] <= 480) {
			gridView.setHorizontalSpacing(6);
			gridView.setPadding(6, 10, 6, 6);
			gridView.setVerticalSpacing(6);
		} else {
			gridView.setHorizontalSpacing(10);
			gridView.setPadding(10, 10, 10, 10);
			gridView.setVerticalSpacing(10);
		}
		
		gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		gridAdapter = new CatalogGridAdapter<String>(this, getSherlockActivity(), R.layout.cat_header, R.layout.tag_grid_item);
		// The catalogue load is posted 300 ms after the view is built.
		gridView.postDelayed(new CatalogLoadTask(this), 300);
		
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RecommendFg");
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("RecommendFg");
	}
	
	@Override
	public void onDestroy() {
		// Cleared so the next getCatalog() rebuilds from the cache, which may belong to another
		// website by then.
		cachedCatalog = null;
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(siteSwitchReceiver);
        super.onDestroy();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){
		super.onCreateOptionsMenu(menu, inflater);
		menu.add(R.string.manga_source)
			.setIcon(new IconDrawable(getSherlockActivity(), IoniconsIcons.ion_earth).colorRes(R.color.white).sizeDp(22))
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		if (!EntranceAC.sourceSwitchGuide) {
			final SourceSwitchShowcase guide = new SourceSwitchShowcase(this);
			gridView.postDelayed(new Runnable() {
				public void run() {
					// shown only while the fragment is still on screen
					if (isResumed()) guide.run();
				}
			}, 500);
		}

	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Matched by title text against the manga_source string.
		if (item.getTitle().toString().equals(getResources().getString(R.string.manga_source))) {
			startActivity(new Intent(getSherlockActivity(), com.symetix.imore.ManhuaSSManagerAC.class));
			getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in, R.anim.ifade_out);
		}
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onHeaderClick(final AdapterView<?> adapterView, final View header, final long headerId) {
		// A section header ("more") opens the whole section; its id is the section index.
		openSection((int) headerId);
	}
	
	
	/**
	 * Fits as many 100 dp items as the width allows after 10 dp padding per side, allowing 1 dp
	 * between items. For example, with 1020 px left, 300 px items and 3 px gaps, 1020/300 = 3 and
	 * 3*300 + 2*3 = 906 fits, so the result is 3. The loop drops one item at a time while the
	 * total is too wide and stops at 1; a zero result gives 1, and a non-positive item width gives
	 * 2.
	 */
	int computeColumnCount(){
		int[] screenSize = AndroidUtils.getScreenSize(getSherlockActivity());
		int rowItemWidth = 100;
		int screenWidth = screenSize[0];
		screenWidth -= AndroidUtils.dpToPx(10, getSherlockActivity()) * 2;
		int itemWidth = AndroidUtils.dpToPx(rowItemWidth, getSherlockActivity());
		int stretchWidth = AndroidUtils.dpToPx(1, getSherlockActivity());
		int itemCount = 1;
		
		if (itemWidth > 0) {
			itemCount = screenWidth/itemWidth;
			if (itemCount > 0) {
				while (itemCount != 1) {
					int totalWidth = itemWidth*itemCount + (itemCount-1)*stretchWidth;
					if (totalWidth > screenWidth) {
						itemCount--;
					} else {
						break;
					}
				}
			} else {
				itemCount = 1;
			}
		} else {
			itemCount = 2;
		}
		return itemCount;
	}
	
	/**
	 * Builds options that show the placeholder while loading and pass the website's request
	 * headers to the downloader.
	 */
	void loadCoverOptions(final String websiteSource) {
		Map<String, String> map = SharedApplication.getRequestHeaders(websiteSource);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(placeholder)
				.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.extraForDownloader(map)
				.build();
	}

	
	// Load catalog from the cache file, then refresh it from the server
	void loadCatalog(){
		// The catalogue file name for the website in use serves as the cache key, the server path
		// and the save key in CatalogResponseHandler.
		String configName = SharedApplication.getWebsiteConfig().getCatalogFile(SharedApplication.getWebsiteInUse());
		// Falls back to appContext when getSherlockActivity() returns null.
		byte[] catalogByteArray = FileUtils.readCache(getSherlockActivity() == null ? SharedApplication.appContext : getSherlockActivity(), configName);
			
		cachedCatalog = new MangaCatalog(catalogByteArray);
		sectionCount = cachedCatalog.getSectionCount();
			
		// With an empty cache or no adapter yet, a progress indicator is scheduled after 300 ms;
		// otherwise the grid shows the cached catalogue at once.
		if (cachedCatalog.isEmpty() || gridAdapter == null) {
			progressBar.postDelayed(new ProgressShowTask(this), 300);
		} else {
			gridView.setAdapter(gridAdapter);
		}

		// Always fetch catalog from server
		HttpHelper.fetchBinary(configName, new CatalogResponseHandler(this, configName) );		
	}
	
	/**
	 * Splits a flat index row by row with columnCount items per section; with 3 columns, index 7
	 * gives section 2, item 1. A non-positive columnCount gives 0, 0 instead of dividing by zero.
	 */
	int[] toSectionIndex(int catalogIndex) {
		if (columnCount <= 0 ){
			return new int[]{0,0};
		}
		return new int[]{catalogIndex/columnCount, catalogIndex%columnCount};
	}
	
	void openMangaAt(int index){
		int[] coord = toSectionIndex(index);
		JSONObject jsonObject = getCatalog().getSectionItem(coord[0], coord[1]);
		Intent intent = new Intent();
		intent.setClass(getSherlockActivity(), ManhuaDetailAC.class);
		intent.putExtra("mJLink",getCatalog().getLink(jsonObject));
		intent.putExtra("name",getCatalog().getName(jsonObject));
		intent.putExtra("cover",getCatalog().getCoverUrl(jsonObject));
		intent.putExtra("websites",getCatalog().getWebsite(jsonObject));
		startActivity(intent);
		getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
	}
	
	/**
	 * The section index travels as the sectionId extra.
	 */
	void openSection(int section){
		Intent i = new Intent();
		i.setClass(getSherlockActivity(), CatDetailAC.class);	
		i.putExtra("sectionId", section);
		startActivity(i);
		getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
	}
	
    /**
     * Static, so it reads the cache through SharedApplication.appContext rather than a fragment's
     * activity; the catalogue is built only when none is held.
     */
    public static MangaCatalog getCatalog() {
    	if (cachedCatalog == null) {
    		String configName = SharedApplication.getWebsiteConfig().getCatalogFile(SharedApplication.getWebsiteInUse());
    		byte[] catalogByteArray = FileUtils.readCache(SharedApplication.appContext, configName);
    		cachedCatalog = new MangaCatalog(catalogByteArray);
    	}
    	return cachedCatalog;
    }
    
    
    
}
