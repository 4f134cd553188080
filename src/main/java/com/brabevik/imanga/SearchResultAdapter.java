/*
 * Adapter that reads straight from the search activity's searchResults on every call, so it holds
 * no copy of the data. The activity must call notifyDataSetChanged after it changes that list.
 * Each row rebuilds the activity's shared thumbnail options for the row's site before loading the
 * cover.
 */
package com.brabevik.imanga;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevik.greendao.Comic;
import com.zn.imanga.R;

/**
 * Rows of the search results: cover, name, author and the source site of each comic.
 */
class SearchResultAdapter extends BaseAdapter {
    final SearchAc activity;

    SearchResultAdapter(SearchAc activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.searchResults.size();
    }

    public Object getItem(int position) {
        return activity.searchResults.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids don't follow a comic when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no recycled row; a reused row gets all its texts and cover
        // set again below, so no old values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        }
        Comic comic = activity.searchResults.get(position);
        ((TextView) convertView.findViewById(R.id.resultName)).setText(comic.getName());
        ((TextView) convertView.findViewById(R.id.resultAuthor)).setText(comic.getAuthor());
        ((TextView) convertView.findViewById(R.id.resultSource)).setText(comic.sourceName);
        // thumbnailOptions is a single field on the activity, rebuilt here for this row's website.
        // It has to come right before displayImage so the cover request uses this row's options
        // rather than the last row's.
        activity.buildThumbnailOptions(SharedApplication.getWebsiteName(comic.website));
        ImageLoaderHelper.getInstance().displayImage(comic.getCover(),
                (ImageView) convertView.findViewById(R.id.resultCover), activity.thumbnailOptions, null);
        return convertView;
    }
}
