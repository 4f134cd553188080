/*
 * Adapter for the list of downloaded manga of one website. It reads rows straight from the
 * activity's mangaList, showing each manga's name and its size in megabytes, so calling
 * notifyDataSetChanged after that list changes is enough to redraw it.
 */
package com.symetix.imore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zn.imanga.R;

class SourceDetailAdapter extends BaseAdapter {
    final SourceStorageManagerAC activity;

    SourceDetailAdapter(SourceStorageManagerAC activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mangaList.size();
    }

    @Override
    public Object getItem(int location) {
        // Rows are read by position in getView, so no item object is returned.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row brings its own holder from its tag, and this new one is then dropped.
        DetailViewHolder holder = new DetailViewHolder();
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflator = LayoutInflater.from(activity);
            rowView = inflator.inflate(R.layout.storage_detail_item, parent, false);
            holder.nameView = (TextView) rowView.findViewById(R.id.sizeMangaNameTV);
            holder.sizeView = (TextView) rowView.findViewById(R.id.sizeMangaTv);
            rowView.setTag(holder);
        } else {
            holder = (DetailViewHolder) rowView.getTag();
        }
        holder.nameView.setText((String) activity.mangaList.get(position)
            .get("SizeMangaName"));
        // The value must be a Float, and DeleteDoneRunnable also stores a boxed float here. It is
        // already in MB, as nothing is divided before formatting.
        float size = (Float) activity.mangaList.get(position)
            .get("SizeMangaToken");
        holder.sizeView.setText(OverallStorageManager.formatSize(size) + "MB");
        return rowView;
    }
}
