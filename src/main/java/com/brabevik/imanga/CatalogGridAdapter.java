/*
 * Lays the catalogue out as a sticky-header grid of sectionCount × columnCount cells.
 * fragment.toSectionIndex maps each position to a section and an item index. The section index
 * doubles as the header id, which groups cells under their header. The item index is checked
 * against the section's size to decide whether the cell holds a comic. The catalogue comes from
 * RecommendFragment's static getCatalog on every bind, so the adapter keeps no data of its own.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevik.catalog.MangaCatalog;
import com.mattyork.colours.Colour;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.zn.imanga.R;

import org.json.JSONObject;

/**
 * The recommended catalogue: one header per section, followed by one row of that section's first
 * comics (columnCount cells, so that RecommendFragment.toSectionIndex maps a cell back to its
 * section and item). Cells past the end of a short section stay empty and take no taps.
 */
class CatalogGridAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    final RecommendFragment fragment;
    final Context context;
    final int headerRes, itemRes;

    CatalogGridAdapter(RecommendFragment fragment, Context context, int headerRes, int itemRes) {
        this.fragment = fragment;
        this.context = context;
        this.headerRes = headerRes;
        this.itemRes = itemRes;
    }

    public int getCount() {
        // Every section gets exactly columnCount cells, whatever its size: 3 sections and 4
        // columns give 12 cells.
        return fragment.sectionCount * fragment.columnCount;
    }

    public Object getItem(int position) {
        // Returns the position itself; callers map it with toSectionIndex.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] coord = fragment.toSectionIndex(position);
        // Example: with 4 columns and a section of 3 items, item index 3 fails 3 < 3, so that cell
        // is disabled.
        return coord[1] < RecommendFragment.getCatalog().getSectionSize(coord[0]);
    }

    public long getHeaderId(int position) {
        // All cells of one section share this id, so the grid puts a single header above them.
        return fragment.toSectionIndex(position)[0];
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(headerRes, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.catHeaderTitle);
        // The header text is looked up fresh from the current catalogue on each bind.
        title.setText(RecommendFragment.getCatalog().getSectionName((int) getHeaderId(position)));
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogCellHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemRes, parent, false);
            holder = new CatalogCellHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CatalogCellHolder) convertView.getTag();
        }
        // A recycled view may have shown a real cell, so an empty cell hides it. INVISIBLE, unlike
        // GONE, keeps the cell's space, so the row layout holds.
        if (!isEnabled(position)) {
            convertView.setVisibility(View.INVISIBLE);
            return convertView;
        }
        // Visibility is reset because a recycled view may have been hidden for an empty cell.
        convertView.setVisibility(View.VISIBLE);
        MangaCatalog catalog = RecommendFragment.getCatalog();
        int[] coord = fragment.toSectionIndex(position);
        JSONObject item = catalog.getSectionItem(coord[0], coord[1]);
        holder.nameText.setText(catalog.getName(item));
        holder.latestText.setText(catalog.getLatest(item));
        // Unread items get white text on gray, and read ones charcoal text on transparent. Both
        // branches set both colours, since a recycled cell keeps the previous item's colours.
        if (!catalog.isRead(item)) {
            holder.latestText.setBackgroundColor(Colour.grayColor());
            holder.latestText.setTextColor(Color.WHITE);
        } else {
            holder.latestText.setBackgroundColor(Color.TRANSPARENT);
            holder.latestText.setTextColor(Colour.charcoalColor());
        }
        // Turns the busy indicator off whenever a real cell is bound, not only the first time.
        ActionBarHelper.setActionBarVisible(fragment.getSherlockActivity(), false);
        // Cover options are chosen per item's website, since one catalogue can mix sites.
        // imageOptions is read right after, so this call must come first.
        fragment.loadCoverOptions(SharedApplication.getWebsiteName(catalog.getWebsite(item)));
        ImageLoaderHelper.getInstance().displayImage(catalog.getCoverUrl(item), holder.coverImage,
                fragment.imageOptions, null);
        return convertView;
    }
}
