/*
 * Builds the overall storage list from OverallStorageManager's static sizeList and its cached size
 * values. The list has sizeList.size() + 4 rows: a header, one row per website, a second header,
 * then a cached-files row and an index row. Website rows open SourceStorageManagerAC through
 * StorageItemClickListener; the other rows only show a size.
 */
package com.symetix.imore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zn.imanga.R;

class StorageListAdapter extends BaseAdapter {
    final OverallStorageManager manager;

    StorageListAdapter(OverallStorageManager manager) {
        this.manager = manager;
    }

    /**
     * Type 0 is a section header and type 1 an item row, so the list hands an item row back to
     * getView as convertView only for another item row.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 websites there are 6 rows: rows 0 and 3 are headers (type 0), and rows 1, 2, 4
        // and 5 are items.
        if (position == 0 || position == getCount() - 3) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        // Four fixed rows besides the websites: two headers, the cached-files row and the index
        // row.
        return (OverallStorageManager.sizeList.size() + 4);
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position != 0 && position != getCount() - 3) { // Item row
            StorageItemViewHolder holder = new StorageItemViewHolder();
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflator = LayoutInflater.from(manager);
                rowView = inflator.inflate(R.layout.storage_list_item, parent,
                    false);

                holder.nameView = (TextView) rowView
                    .findViewById(R.id.storageTV);
                holder.sizeView = (TextView) rowView
                    .findViewById(R.id.sizeTV);
                holder.sizeLayout = (LinearLayout) rowView
                    .findViewById(R.id.sizeLL);

                holder.indicatorView = (ImageView) rowView
                    .findViewById(R.id.detailIndicator);
                // The chevron is set once when the row is inflated; later binds only change its
                // visibility.
                holder.indicatorView.setImageDrawable(manager.chevronIcon);
                rowView.setTag(holder);

            } else {
                holder = (StorageItemViewHolder) rowView.getTag();
            }

            // A row may be recycled between a website row and one of the last two rows, so each
            // branch sets the indicator's visibility and the clickability of the size area again.
            if (position == getCount() - 1) { // Index
                holder.nameView.setText(R.string.index);

                // Bytes become MB by dividing by 1024 * 1024, e.g. 5,242,880 bytes gives 5.0
                // before formatting.
                String sizeStr = OverallStorageManager
                    .formatSize((float) manager.diskCacheSize
                        / (1024 * 1024));
                holder.sizeView.setText(sizeStr + "MB");
                holder.indicatorView.setVisibility(View.INVISIBLE);
                holder.sizeLayout.setClickable(false);
            } else if (position == getCount() - 2) { // Cached Files
                holder.nameView.setText(R.string.cache_file);
                String sizeStr = OverallStorageManager
                    .formatSize((float) manager.estimatedImageSize
                        / (1024 * 1024));
                holder.sizeView.setText(sizeStr + "MB");
                holder.indicatorView.setVisibility(View.INVISIBLE);
                holder.sizeLayout.setClickable(false);
            } else {
                // Website row p uses sizeList entry p - 1, whose size is already in MB and goes to
                // formatSize undivided.
                holder.nameView.setText((String) OverallStorageManager.sizeList.get(position - 1).get(
                    "SizeWebsiteName"));
                String sizeString = OverallStorageManager
                    .formatSize((Float) OverallStorageManager.sizeList.get(position - 1).get(
                        "SizeWebsiteToken"));
                holder.sizeView.setText(sizeString + "MB");
                holder.indicatorView.setVisibility(View.VISIBLE);
                holder.sizeLayout.setClickable(true);
                holder.sizeLayout.setFocusable(false);
                holder.sizeLayout.setFocusableInTouchMode(false);
                // A new listener with this position is set on each bind, so a recycled website row
                // does not keep the previous row's position.
                holder.sizeLayout
                    .setOnClickListener(new StorageItemClickListener(this, position));
            }
            return rowView;

        } else {
            // Header rows are inflated fresh every time; convertView is not used for them.
            View rowView = LayoutInflater.from(manager)
                .inflate(R.layout.list_row_category, parent, false);
            if (position == 0) { // Manga storage section header
                ((TextView) rowView).setText(manager.getResources().getString(R.string.manga_image));
            } else {
                ((TextView) rowView).setText(manager.getResources().getString(R.string.other));
            }
            ((TextView) rowView)
                .setBackgroundResource(R.color.section_black_translucent2);
            return rowView;
        }

    }
}
