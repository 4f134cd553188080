/*
 * Grid adapter over one MangaCatalog; it reads section 0 only, which holds the comics. Each getter
 * looks up the item at the position and asks the catalogue for one field of it. Covers load with
 * the fragment's imageOptions, built in load for the site in use.
 */
package com.brabevik.imanga;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brabevik.catalog.MangaCatalog;
import com.zn.imanga.R;

/**
 * Cells of a tag or section list: cover, name and latest chapter of each comic.
 */
class TagMangaAdapter extends BaseAdapter {
    final TagMangaFragment fragment;
    final MangaCatalog list;

    TagMangaAdapter(TagMangaFragment fragment, MangaCatalog list) {
        this.fragment = fragment;
        this.list = list;
    }

    public int getCount() {
        // Only section 0 is shown; any other sections in the catalogue are left out of the count
        // and of the positions.
        return list.getSectionSize(0);
    }

    public Object getItem(int position) {
        return list.getSectionItem(0, position);
    }

    public long getItemId(int position) {
        // The id is the position, so ids don't follow a comic when the list changes.
        return position;
    }

    String getLink(int position) {
        // The item is looked up again on each call and passed back to the catalogue, which reads
        // the link from it; the other getters below work the same way.
        return list.getLink(list.getSectionItem(0, position));
    }

    String getName(int position) {
        return list.getName(list.getSectionItem(0, position));
    }

    String getCover(int position) {
        return list.getCoverUrl(list.getSectionItem(0, position));
    }

    String getLatest(int position) {
        return list.getLatest(list.getSectionItem(0, position));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogCellHolder holder;
        // New cells get a CatalogCellHolder stored as their tag, so recycled cells skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_grid_item, parent, false);
            holder = new CatalogCellHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CatalogCellHolder) convertView.getTag();
        }
        holder.nameText.setText(getName(position));
        holder.latestText.setText(getLatest(position));
        // fragment.imageOptions carries the request headers of the site in use, since load
        // rebuilds it every time.
        ImageLoaderHelper.getInstance().displayImage(getCover(position), holder.coverImage,
                fragment.imageOptions, null);
        return convertView;
    }
}
