/*
 * Feeds the tag drawer's full tag list. Each row shows the name of the tag at that index in
 * SharedApplication.mangaSource, plus an add button that is hidden once the index is in the owning
 * fragment's favTagIds. Positions double as item and id, so a row's identity is its tag index.
 * Each bind gives the add button a fresh TagAddClickListener, so a recycled row acts on the
 * position it currently shows.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.zn.imanga.R;

class AllTagsAdapter extends BaseAdapter {
    final TagDrawerFragment owner;

    AllTagsAdapter(TagDrawerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        // With no mangaSource loaded the count is 0, so the list draws no rows and getView does
        // not reach the mangaSource lookup below.
        return (SharedApplication.mangaSource != null) ? SharedApplication.mangaSource.getTagCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, which is also the tag index used by getView and stored
        // in favTagIds.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        DrawerItemHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.right_drawer_item, null);
            holder = new DrawerItemHolder();
            holder.iconButton = (ImageButton) convertView.findViewById(R.id.rightItemAddIcon);
            holder.titleView = (TextView) convertView.findViewById(R.id.rightItemTitle);
            holder.favoritedLayout = (LinearLayout) convertView.findViewById(R.id.favoritedLL);
            // The add icon is set only when the row is created; later binds change its visibility
            // and listener but never its image.
            holder.iconButton.setImageDrawable(new IconDrawable(owner.getSherlockActivity(), MaterialIcons.md_add).color(Colour.slateColor()).actionBarSize());
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (DrawerItemHolder) convertView.getTag();
        }
        // Bind the data efficiently with the holder.
        holder.titleView.setText(SharedApplication.mangaSource.getTagName(position));
        holder.titleView.setTextColor(Colour.rgb(100, 100, 100));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // A new listener is made on each bind to tie the click to this position and holder.
        // Keeping the old one would add the tag that a recycled row used to show.
        holder.iconButton.setOnClickListener(new TagAddClickListener(this, position, holder));
        // The button is kept unfocusable so the ListView row still receives item clicks, which
        // TagItemClickListener handles.
        holder.iconButton.setFocusable(false);
        holder.iconButton.setFocusableInTouchMode(false);
        // A tag already in favTagIds keeps its row space (INVISIBLE, not GONE) but offers no add
        // button, and the favourited marker below is shown instead.
        if (owner.favTagIds.contains(position)) {
            holder.iconButton.setVisibility(View.INVISIBLE);
        } else {
            holder.iconButton.setVisibility(View.VISIBLE);
        }
        holder.favoritedLayout.setVisibility(owner.favTagIds.contains(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
