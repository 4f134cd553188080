/*
 * Binds each reading-history record to a list row. Row data is read from ReadHistory.getRecords()
 * by position rather than from the ArrayAdapter's own items, so both must keep the same order.
 * Each bind rebuilds the cover image options with the request headers of the record's website,
 * loads the cover, fills name, author, last chapter, website and date, and sets a cover tap
 * listener. In edit mode a check box, checked when selectedPositions holds the position, takes the
 * place of the last-read and date labels.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brabevik.iviews.RoundImageView;
import com.brabevik.sync.ReadHistory;
import com.brabevik.sync.ReadRecord;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.Map;

class HistoryListAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<ReadRecord> {
	final HistoryFragment fragment;
	/**
	 * The raw list becomes the adapter's item list, used by the dismiss animation.
	 */
	public HistoryListAdapter (HistoryFragment fragment, ArrayList objects) {
		super(objects);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;
		HistoryViewHolder holder = null;
		// A row is inflated and its views cached in a holder only when no recycled row is given.
		if (convertView == null){
			final LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			listItem = inflater.inflate(R.layout.his_list_item, null);
			holder = new HistoryViewHolder();
			holder.cover = (RoundImageView)listItem.findViewById(R.id.historyMangaCover);
			holder.author = (TextView)listItem.findViewById(R.id.historyMangaAuthor);
			holder.name = (TextView)listItem.findViewById(R.id.historyMangaName);
			holder.lastRead = (TextView)listItem.findViewById(R.id.historyMangaLastRead);
			holder.date = (TextView)listItem.findViewById(R.id.historyMangaDate);
			holder.checkBox = (CheckBox)listItem.findViewById(R.id.hisCheckbox);
			holder.website = (TextView)listItem.findViewById(R.id.historyWebsite);
			
			listItem.setTag(holder);
		} else {
			holder = (HistoryViewHolder)listItem.getTag();
		}
		ReadRecord record = ReadHistory.getRecords().get(position);		

		final String websiteSrc = record.getWebsite();
		String site = SharedApplication.getWebsiteName(websiteSrc);
		// Request headers depend on each record's website, so image options are rebuilt per row
		// and overwrite fragment.imageOptions each time.
		Map<String, String> map = SharedApplication.getRequestHeaders(site);		
		
		fragment.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(new ColorDrawable(fragment.getResources().getColor(R.color.bthumbnail_placeholder)))
				.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
				.extraForDownloader(map)
				.build();
		
		ActionBarHelper.setActionBarVisible(fragment.getSherlockActivity(), false);
		ImageLoaderHelper.getInstance().displayImage(record.getCoverUrl(), holder.cover, fragment.imageOptions, null);
		holder.name.setText(record.getName());
		holder.author.setText(record.getAuthor());
		// The read_to label is joined directly to the chapter name with no separator added.
		holder.lastRead.setText(fragment.getResources().getString(R.string.read_to)+record.getChapterName());
		holder.website.setText(record.getWebsite());
		holder.date.setText(ReadHistory.formatDate(record));
		// A new listener on every bind keeps a recycled row pointing at its current record.
		holder.cover.setOnClickListener(new HistoryCoverClickListener(this, record));
		if (fragment.editMode == true) {
			// contains() compares boxed Integers by value, so position 3 matches a stored 3.
			if (fragment.selectedPositions.contains(position)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// Both branches set all three visibilities, so a recycled row never keeps the other
			// mode's layout.
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.lastRead.setVisibility(View.GONE);
			holder.date.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.lastRead.setVisibility(View.VISIBLE);
			holder.date.setVisibility(View.VISIBLE);
		}
		return listItem;
	}

}
