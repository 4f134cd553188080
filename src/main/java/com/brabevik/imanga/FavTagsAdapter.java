package com.brabevik.imanga;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.zn.imanga.R;

import java.util.ArrayList;

/**
 * Rows of the favourites list. Each item is a tag index, and its name comes from the owner's
 * getTagName.
 */
class FavTagsAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<Integer> {
    private final Context context;
    final TagDrawerFragment owner;

    /*
     * ids in the tag list are indexes of tags in mangaSource
     */
    public FavTagsAdapter(TagDrawerFragment owner, Context context, ArrayList<Integer> tagIds) {
        super(tagIds);
        this.owner = owner;
        this.context = context;
    }

    /**
     * An Integer's hashCode is its value, so a row's id is its tag index and a favourite keeps its
     * id when rows move.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).hashCode();
    }

    /**
     * Ids depend on the tag index, not on the row position, which is what makes them stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the view supplied by ListView is null.
        DrawerItemHolder holder;
        if (convertView == null) {
            holder = new DrawerItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.right_drawer_item, parent, false);
            holder.iconButton = (ImageButton) convertView.findViewById(R.id.rightItemAddIcon);
            holder.titleView = (TextView) convertView.findViewById(R.id.rightItemTitle);
            // The handle icon takes no clicks or focus, so taps land on the row instead of the
            // button.
            holder.iconButton.setClickable(false);
            holder.iconButton.setFocusable(false);
            holder.iconButton.setFocusableInTouchMode(false);
            holder.iconButton.setImageDrawable(new IconDrawable(owner.getSherlockActivity(), MaterialIcons.md_reorder).color(Colour.slateColor()).actionBarSize());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iconButton
                    .getLayoutParams();
            // These margins are raw pixels, not dp.
            params.setMargins(0, 2, 5, 2);
            holder.iconButton.setLayoutParams(params);
            holder.iconButton.setScaleType(ImageView.ScaleType.CENTER);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = (DrawerItemHolder) convertView.getTag();
        }
        // Bind the data efficiently with the holder.
        String tagName = owner.getTagName(position);
        holder.titleView.setText(tagName);
        holder.titleView.setTextColor(Colour.rgb(100, 100, 100));
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        return convertView;
    }
}
