/*
 * Feeds one section of the shared recommendation catalogue into a grid on CatDetailAC. The row
 * count and each row's JSON item come from RecommendFragment.getCatalog(), read with the
 * activity's sectionId, so the adapter keeps no data of its own. Each row shows a cover, the name
 * and the latest chapter, and the latest label is shaded while the item is unread.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mattyork.colours.Colour;
import com.zn.imanga.R;

import org.json.JSONObject;

class CatDetailAdapter extends BaseAdapter{
	CatDetailAdapter(CatDetailAC activity){
		this.activity = activity;
	}
	
	/**
	 * getCatalog() rebuilds the catalogue from the cache file when none is held, so the count is
	 * the size of the activity's section in that catalogue.
	 */
	public int getCount() {
		int itemCount = 0;
		if (RecommendFragment.getCatalog() != null) {
			itemCount = RecommendFragment.getCatalog().getSectionSize(activity.sectionId);
		}
		return itemCount;
	}

	/**
	 * Returns the position itself, not the JSON item; rows fetch their item directly in getView.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;
		CatalogCellHolder holder = null;
		// Inflates a row and caches its views in a holder only when no recycled row is offered; a
		// recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			listItem = inflater.inflate(R.layout.tag_grid_item, null);
			holder = new CatalogCellHolder();
			holder.coverImage = (ImageView) listItem.findViewById(R.id.coverImageview);
			holder.latestText = (TextView) listItem.findViewById(R.id.latestTextview);
			holder.nameText = (TextView) listItem.findViewById(R.id.nameTextview);
			holder.thumbnail = (RelativeLayout) listItem.findViewById(R.id.bbThumbnail);
			listItem.setTag(holder);
		} else {
			holder = (CatalogCellHolder) listItem.getTag();
		}
		// The position is an index inside the activity's section, not across the whole catalogue.
		JSONObject jsonObject = RecommendFragment.getCatalog().getSectionItem(activity.sectionId, position);
		// With the thumbnail neither focusable nor clickable, taps fall through to the grid's own
		// item click handling.
		holder.thumbnail.setFocusable(false);
		holder.thumbnail.setFocusableInTouchMode(false);
		holder.thumbnail.setClickable(false);
		holder.latestText.setText(RecommendFragment.getCatalog().getLatest(jsonObject));
		// Unread items get a gray label with white text; read items get a transparent label with
		// charcoal text, so both branches reset colours left over from a recycled row.
		if (!RecommendFragment.getCatalog().isRead(jsonObject)) {
			holder.latestText.setBackgroundColor(Colour.grayColor());
			holder.latestText.setTextColor(Color.WHITE);

		} else {
			holder.latestText.setBackgroundColor(Color.TRANSPARENT);
			holder.latestText.setTextColor(Colour.charcoalColor());
		}
		holder.nameText.setText(RecommendFragment.getCatalog().getName(jsonObject));

		String site = RecommendFragment.getCatalog().getWebsite(jsonObject);
		ActionBarHelper.setActionBarVisible(activity, false);
		// Image options are rebuilt for each row from its website name and stored in
		// activity.imageOptions, which the next call reads.
		activity.loadImageOptions(SharedApplication.getWebsiteName(site));
		ImageLoaderHelper.getInstance().displayImage(RecommendFragment.getCatalog().getCoverUrl(jsonObject),
				holder.coverImage, activity.imageOptions, null);
		return listItem;
	}
	final CatDetailAC activity;

}
