/*
 * Binds each DownloadItem of the shared DownloadDatabase list to a dl_list_item row, reusing views
 * through DownloadRowHolder. Each bind loads the cover with the site's request headers and shows
 * either checkboxes or the progress ring, depending on the fragment's selectionMode. It then
 * computes the percent progress, attaches new click listeners for that position, and hands status
 * text and colours to DownloadFragment.updateItemStatus. Positions here exclude the ListView
 * header row.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevik.iviews.RoundImageView;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.Map;

class DownloadListAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<DownloadItem> {
    final DownloadFragment downloadFragment;

    public DownloadListAdapter(DownloadFragment inFragment, final ArrayList<DownloadItem> items) {
        // The list goes to the library adapter, but getView reads each item from
        // DownloadDatabase.getDownloadItems() by position.
        super(items);
        this.downloadFragment = inFragment;
    }

	@Override
	public View getView(final int position, View rowView, final ViewGroup parent) {
        DownloadRowHolder holder;

		// A row's first bind builds the holder; recycled rows bring it back through their tag.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.dl_list_item, null);

            holder = new DownloadRowHolder();
			holder.coverImage = (RoundImageView) rowView.findViewById(R.id.dlMangaCover);
			holder.coverImage.setClickable(true);
			// The cover handles its own clicks, but it is not focusable, so taps elsewhere on the
			// row still reach the list's item click listener.
			holder.coverImage.setFocusable(false);
			holder.coverImage.setFocusableInTouchMode(false);
			holder.nameText = (TextView) rowView.findViewById(R.id.dlMangaName);
			holder.statusText = (TextView) rowView.findViewById(R.id.dlMangaStatus);
			holder.progressText = (TextView) rowView.findViewById(R.id.dlProgressTv);
			holder.checkBox = (CheckBox) rowView.findViewById(R.id.dlCheckbox);
			holder.websiteText = (TextView) rowView.findViewById(R.id.dlWebsite);
			holder.progressLayout  = (RelativeLayout) rowView.findViewById(R.id.dlProgressLL);
			holder.progress = (ArcProgress) rowView.findViewById(R.id.donut_progress);
			rowView.setTag(holder);
		} else {
			holder = (DownloadRowHolder) rowView.getTag();
		}		

		DownloadItem dlItem = DownloadDatabase.getDownloadItems().get(position);
		// Request headers are looked up by the site name derived from the item's website string.
		// They are passed to the image downloader as extra data.
		Map<String, String> headerMap = SharedApplication.getRequestHeaders(
                SharedApplication
                        .getWebsiteName(dlItem.getWebsite()));

        // This object is rebuilt on every bind and stored on the fragment, so it always holds the
        // headers of the most recently bound row.
        downloadFragment.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(new ColorDrawable(downloadFragment.getResources().getColor(R.color.bthumbnail_placeholder)))
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
                .extraForDownloader(headerMap)
				.build();
        // Hides the progress indicator switched on in onCreate() once a row is bound.
        ActionBarHelper.setActionBarVisible(downloadFragment.getSherlockActivity(), false);
        ImageLoaderHelper.getInstance().displayImage(dlItem.getCoverUrl(),
				holder.coverImage, downloadFragment.displayOptions, null); 
		holder.nameText.setText(dlItem.getName());
		holder.websiteText.setText(dlItem.getWebsite());

        if (downloadFragment.selectionMode) {
            // In selection mode the checkbox mirrors whether this position is in
            // selectedPositions; after select-all, every row binds as checked.
            if (downloadFragment.selectedPositions.contains(position)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.progressLayout.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.progressLayout.setVisibility(View.VISIBLE);
		}

        int[] progress = dlItem.getProgress();
        // The ring shows progress[0] as a percentage of progress[1], using integer math. For
        // example, 7 of 20 gives 35, and a zero total gives 0 instead of dividing by zero.
        holder.progress.setProgress(progress[1] == 0 ? 0 : progress[0] * 100 / progress[1]);
		holder.progressText.setText( progress[0] + "/" + progress[1]);
		// The listeners are recreated on each bind because a recycled row may now show a different
		// position.
		holder.progressLayout.setOnClickListener(new ProgressClickListener(this, dlItem, position, holder));
		holder.coverImage.setOnClickListener(new CoverClickListener(this, position));
        if (downloadFragment.selectionMode) {
			holder.progressLayout.setVisibility(View.GONE);
		}

        // Status runs last. Outside selection mode it may change the progress layout's visibility
        // again, for example to INVISIBLE for a done item.
        downloadFragment.updateItemStatus(holder.statusText, holder.progress, holder.progressLayout, dlItem, position);
		return rowView;
	}
}
