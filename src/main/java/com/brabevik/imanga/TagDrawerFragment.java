/*
 * Runs the right-hand tag drawer, where one DynamicListView switches between every tag of the
 * current manga source and a swipe-to-dismiss list of favourite tags. Favourites are kept in
 * favTagIds as tag indexes. They are loaded from the website config in onCreate and written back
 * in onStop, and the adapters and click listeners read that list. The showFavTags flag decides
 * which list shows; it is read from preferences in onCreate and applied through updateFavButton
 * once the activity exists. Receivers for website switches and tag data changes are registered in
 * onCreate and unregistered in onDestroy.
 */
package com.brabevik.imanga;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.brabevik.helper.AndroidUtils;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.nhaarman.listviewanimations.widget.DynamicListView;
import com.zn.imanga.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class TagDrawerFragment extends SherlockFragment implements com.nhaarman.listviewanimations.itemmanipulation.OnDismissCallback {
	AllTagsAdapter allTagsAdapter;
	FavTagsAdapter favTagsAdapter;
	DynamicListView tagList;
	TextView noFavTagText;
	com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter swipeAdapter;
	/**
	 * The list's own long-click listener as found after inflation, put back when the favourites
	 * list is shown.
	 */
	AdapterView.OnItemLongClickListener savedLongClickListener;
	BroadcastReceiver websiteSwitchReceiver, tagChangeReceiver;
	/**
	 * Tag indexes into SharedApplication.mangaSource, in the order the favourites list shows them.
	 * The list is created here so that loadFavTags in onCreate can clear it.
	 */
	ArrayList<Integer> favTagIds = new ArrayList<Integer>();
	/**
	 * Which list is showing. It is stored under the "showFavTags" preference and read back in
	 * onCreate(Bundle).
	 */
	boolean showFavTags = false;
	ImageButton favTagsButton;
	Drawable listIcon;
	ShowcaseView showcaseView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Favourites are loaded before any adapter exists, so the first bind already sees them.
		loadFavTags();
		allTagsAdapter = new AllTagsAdapter(this);
		websiteSwitchReceiver = new TagDrawerSiteSwitchReceiver(this);
		tagChangeReceiver = new AdapterRefresher(this);
		// Both receivers use the local broadcast manager, so only in-app broadcasts with these
		// actions reach them.
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(
			websiteSwitchReceiver,
			new IntentFilter("willSwitchWebsite")
		);
		LocalBroadcastManager.getInstance(getSherlockActivity()).registerReceiver(
			tagChangeReceiver,
			new IntentFilter("tagDataChanged")
		);
		// This restores the last choice, but the list is not switched until onActivityCreated
		// calls updateFavButton.
		showFavTags = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity())
			.getBoolean("showFavTags", false);
		// The drawer-open guide hook is installed only on Honeycomb and later, and only when the
		// host is a SlidingFragmentActivity that has a sliding menu.
		if (!AndroidUtils.isPreHoneycomb() && getSherlockActivity() instanceof SlidingFragmentActivity) {
			SlidingFragmentActivity slidingActivity = (SlidingFragmentActivity)getSherlockActivity();
			if(null != slidingActivity && null != slidingActivity.getSlidingMenu())
				slidingActivity.getSlidingMenu().setSecondaryOnOpenListner(new DrawerOpenListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listIcon = new IconDrawable(getSherlockActivity(), MaterialIcons.md_list).color(Color.WHITE).actionBarSize();
		
		View view = inflater.inflate(R.layout.right_drawer, null);
		TextView titleText = (TextView) view.findViewById(R.id.rightDrawTitle);
		titleText.setText(R.string.manga_tags_title);

		// The favourites adapter is built over favTagIds each time a view is created.
		favTagsAdapter = new FavTagsAdapter(this, getSherlockActivity(), favTagIds);
		tagList = (DynamicListView) view.findViewById(R.id.rightDrawerList);
		noFavTagText = (TextView) view.findViewById(R.id.noFavTagTV);
		// This is captured before the listener set below replaces it, so showFavList can restore
		// it.
		savedLongClickListener = tagList.getOnItemLongClickListener();

		// Swipe-dismiss wrapper around the favourites adapter. Dismissed positions come back to
		// onDismiss(AbsListView, int[]).
		swipeAdapter = new com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.SwipeDismissAdapter(favTagsAdapter, this);

		tagList.setOnItemLongClickListener(new NoOpLongClickListener(this));
		tagList.setOnItemClickListener(new TagItemClickListener(this));
		favTagsButton = (ImageButton) view.findViewById(R.id.favTagsButton);
		favTagsButton.setOnClickListener(new FavToggleClickListener(this));

		view.setBackgroundResource(R.drawable.drawer_gridient_bg);
		return view;
	}
	
	/**
	 * Sets the toggle icon and switches the list in one step. Both depend only on showFavTags, so
	 * call this after changing that flag.
	 */
	void updateFavButton(ImageButton button) {
		if (showFavTags) {
			button.setImageDrawable(new IconDrawable(getSherlockActivity(), 
				IoniconsIcons.ion_android_favorite_outline).color(Color.WHITE).actionBarSize());
		} else {
			button.setImageDrawable(new IconDrawable(getSherlockActivity(), 
				IoniconsIcons.ion_pricetag).color(Color.WHITE).actionBarSize());
		}
		
		if (showFavTags) {
			showFavList();
		} else {
			showAllTags();
		}
	}

	/**
	 * Does nothing when getSherlockActivity() returns null. Otherwise the adapter refresh is
	 * posted through runOnUiThread.
	 */
	void refreshAll() {
		if (getSherlockActivity() == null) return;
		getSherlockActivity().runOnUiThread(new RefreshAdaptersRunnable(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// showFavTags is applied only here, because showFavList and showAllTags need the views
		// built in onCreateView.
		updateFavButton(favTagsButton);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The empty hint shows only in favourites mode with no favourites, and only the adapter of
		// the visible list is refreshed.
		if (showFavTags && favTagIds.size() == 0){
			noFavTagText.setVisibility(TextView.VISIBLE);
		} else {
			noFavTagText.setVisibility(TextView.GONE);
		}
		if (showFavTags) {
			if (swipeAdapter != null) swipeAdapter.notifyDataSetChanged();
			if (favTagsAdapter != null) favTagsAdapter.notifyDataSetChanged();
		} else if (allTagsAdapter != null) { 
			allTagsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		// Favourites are persisted each time the fragment stops, before the superclass call.
		saveFavTags();
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Unregisters the two receivers from onCreate so they stop receiving after the fragment is
		// destroyed.
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(websiteSwitchReceiver);
		LocalBroadcastManager.getInstance(getSherlockActivity()).unregisterReceiver(tagChangeReceiver);
		super.onDestroy();
	}

	void openFragment(Fragment fragment) {
		// Fragments open only when the host is EntranceAC; otherwise the request is dropped.
		if (getActivity() != null && getActivity() instanceof EntranceAC) {
			((EntranceAC) getActivity()).switchContent(fragment);
		}
	}

	/**
	 * Maps a favourites-list position to a tag name. It returns an empty string when the position
	 * is past favTagIds or the stored id is past the source's tag count. For example, with
	 * favTagIds [4, 9] and 6 tags, position 0 gives tag 4's name while positions 1 and 2 give an
	 * empty string.
	 */
	String getTagName(int position) {
		String name = "";
		if (favTagIds.size() > position) {
			int id = favTagIds.get(position);
			if (SharedApplication.mangaSource.getTagCount() > id) {
				name = SharedApplication.mangaSource.getTagName(id);
			}
		}
		return name;
	}

	void showFavList() {
		tagList.setOnItemLongClickListener(savedLongClickListener);
		// The swipe wrapper is tied to tagList before it becomes the list's adapter.
		swipeAdapter.setAbsListView(tagList);
		tagList.setAdapter(swipeAdapter);
		if (favTagIds.size() == 0) {
			noFavTagText.setVisibility(TextView.VISIBLE);
		} else {
			noFavTagText.setVisibility(TextView.GONE);
		}
	}

	void showAllTags() {
		noFavTagText.setVisibility(TextView.GONE);
		// Installs a touch listener that consumes nothing, and the all-tags long-click handler in
		// place of the saved one.
		tagList.setOnTouchListener(new NoOpTouchListener(this));
		tagList.setOnItemLongClickListener(new AllTagsLongClickListener(this));
		tagList.setAdapter(allTagsAdapter);
	}


	void loadFavTags() {
		// The list is cleared first so a reload does not append to old ids. With no config or no
		// stored array it stays empty. optInt turns an entry that is not a number into 0, so ["3",
		// "x"] loads as [3, 0].
		favTagIds.clear();
		if(SharedApplication.getWebsiteConfig() != null) {
			JSONArray array = SharedApplication.getWebsiteConfig().getFavTags(SharedApplication.getWebsiteInUse());
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					favTagIds.add(array.optInt(i));
				}
			}
		}
	}

	void saveFavTags() {
		// The array is built from the current ids, and nothing is written when there is no website
		// config.
		JSONArray array = new JSONArray(favTagIds);
		if(SharedApplication.getWebsiteConfig() != null) {
			SharedApplication.getWebsiteConfig().setFavTags(SharedApplication.getWebsiteInUse(), array);
			SharedApplication.getWebsiteConfig().save(getSherlockActivity());
		}
	}

	@Override
	public void onDismiss(AbsListView listView, final int[] reverseSortedPositions) {
		// Positions arrive in reverse sorted order, so the highest is removed first and lower
		// positions stay valid. For example, [5, 2] removes 5 and then 2 without shifting 2.
		// Positions past favTagIds are skipped.
		for (int position : reverseSortedPositions) {
			if (favTagIds.size() > position) {
				favTagsAdapter.remove(position);
			}
		}
	}

	void showShowcase() {
		// This needs the views from onCreateView, since the toggle button is one of the guide
		// targets.
		if (favTagsButton == null) return;
		com.github.amlcurran.showcaseview.targets.ViewTarget target = null ; String text = "";
		// A guide is targeted only while its EntranceAC flag is false. Choosing it sets the flag
		// and calls setGuideShown, so later drawer opens skip it. The favourites guide also needs
		// at least one visible row to point at.
		if (showFavTags) {
			if (tagList.getChildCount() > 0 && !EntranceAC.favTagGuide) {
				target = new com.github.amlcurran.showcaseview.targets.ViewTarget(tagList.getChildAt(0));
				EntranceAC.setGuideShown(getSherlockActivity(), "G_FAVTAG");
				EntranceAC.favTagGuide = true;
			}
			text = getResources().getString(R.string.g_favtag_shown);
		} else {
			if (!EntranceAC.addFavTagGuide) {
				target = new com.github.amlcurran.showcaseview.targets.ViewTarget(favTagsButton);
				EntranceAC.setGuideShown(getSherlockActivity(), "G_ADDFAVTAG");
				EntranceAC.addFavTagGuide = true;
			}
			text = getResources().getString(R.string.g_addfavtag_shown);
		}
		if (target != null) {
			// Any exception while building the showcase is swallowed, which leaves showcaseView as
			// it was.
			try {
				showcaseView = new com.github.amlcurran.showcaseview.ShowcaseView.Builder(getSherlockActivity(), true)
					.setTarget(target)
					.setContentTitle(text)
					.setStyle(R.style.CustomShowcaseTheme4).build();
			} catch (Exception e) {}
		}
	}
}
