/*
 * Feeds a list that mixes category headers, whose positions are in the activity's sectionStarts,
 * with source rows that expand to show a description. For a source row, getSectionIndex gives its
 * header position, that header's place in sectionStarts is the category number, and the slot is
 * position minus header position minus one. Title rows attach checkbox, expand and delete
 * listeners that read and change the activity's sourceIndex and filterSources, and
 * onTitleViewClick opens the confirm alert that starts a source switch.
 */
package com.symetix.imore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.brabevik.imanga.SharedApplication;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.mattyork.colours.Colour;
import com.nhaarman.listviewanimations.itemmanipulation.ExpandableListItemAdapter;
import com.zn.imanga.R;

class SourceListAdapter extends ExpandableListItemAdapter<Integer> {

    /**
     * Owning activity; its sectionStarts, sourceIndex, filterSources, prefs and adapter are read
     * or changed here and by the row listeners.
     */
    final ManhuaSSManagerAC activity;

    /**
     * Used to build description views in getContentView; title rows are inflated from the activity
     * instead.
     */
    private final Context context;

    /**
     * Passes the item layout and the ids of the title and content containers the library adapter
     * fills for each expandable item.
     */
    SourceListAdapter(ManhuaSSManagerAC activity, final Context context) {
        super(context, R.layout.mangasource_expandablelistitem, R.id.activity_expandablelistitem_card_title,
                R.id.activity_expandablelistitem_card_content);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public View getTitleView(final int position, final View convertView, final ViewGroup container) {

        // Header positions get a freshly inflated label each time, never a recycled view; the text
        // is the category whose index in sectionStarts equals this position.
        if (activity.sectionStarts != null && activity.sectionStarts.contains(position)) {
            View returningView = LayoutInflater.from(activity).inflate(R.layout.list_row_category, container, false);
            ((TextView) returningView).setText(SharedApplication.getWebsiteConfig().getCategoryName(activity.sectionStarts.indexOf(position)));
            ((TextView) returningView).setBackgroundResource(R.color.section_black_translucent2);
            return returningView;
        }


        // Recycled source rows keep their holder in the view tag; the long-click listener is set
        // once, while click listeners are replaced on each bind because position and source
        // change.
        View cachedView = convertView;
        SourceViewHolder holder;
        if (cachedView == null) {
            holder = new SourceViewHolder();
            cachedView = LayoutInflater.from(activity).inflate(R.layout.source_item, container, false);
            holder.checkBox = (CheckBox) cachedView.findViewById(R.id.sourceCheckBox);
            holder.titleView = (TextView) cachedView.findViewById(R.id.sourceTitle);
            holder.exposeButton = (ImageButton) cachedView.findViewById(R.id.exposeIndicator);
            holder.deleteButton = (ImageButton) cachedView.findViewById(R.id.deleteSouce);
            holder.exposeButton.setOnLongClickListener(new ExposeLongClickListener(this));
            cachedView.setTag(holder);
        } else {
            holder = (SourceViewHolder) cachedView.getTag();
        }
        holder.exposeButton.setImageDrawable(new IconDrawable(activity, MaterialIcons.md_play_circle_outline)
                .colorRes(R.color.black50PercentColor)
                .actionBarSize()
                .alpha(200));
        holder.deleteButton.setImageDrawable(new IconDrawable(activity, IoniconsIcons.ion_trash_a)
                .colorRes(R.color.black50PercentColor)
                .sizeDp(22));
        holder.exposeButton.setClickable(false);
        holder.exposeButton.setOnClickListener(new ExposeToggleListener(this, position, holder));
        // Example: with sectionStarts [0, 5] and a header position of 5 for position 7, index is 1
        // and the source slot is 7 - 5 - 1 = 1.
        final int sectionIndex = activity.getSectionIndex(position);
        final int index = activity.sectionStarts.indexOf(sectionIndex);
        final String sourceName = SharedApplication.getWebsiteConfig().getSourceName(index, position - sectionIndex - 1);
        holder.titleView.setText(sourceName);
        holder.deleteButton.setClickable(false);
        holder.deleteButton.setOnClickListener(new DeleteSourceClickListener(this, sourceName));
        // Delete-button visibility follows the expanded state, matching what ExposeToggleListener
        // sets on click.
        if (isExpanded(position)) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Header position of the category holding the current source; only rows in that category
        // show filter checkboxes.
        final int activeSectionIndex = activity.getSectionIndex(activity.sourceIndex);

        // The current source is always checked with the first drawable; other rows in its category
        // are checked unless filtered out, with the second drawable; rows elsewhere are unchecked.
        if (activity.sourceIndex == position) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setClickable(false);
            holder.checkBox.setButtonDrawable(R.drawable.apptheme_btn_check_holo_light);

        } else if (activeSectionIndex == sectionIndex) {
            holder.checkBox.setChecked(!activity.filterSources.contains(sourceName));
            holder.checkBox.setButtonDrawable(R.drawable.apptheme_btn_check_holo_light2);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonDrawable(R.drawable.apptheme_btn_check_holo_light);
        }
        holder.checkBox.setFocusable(false);
        holder.checkBox.setOnClickListener(new SourceFilterClickListener(this, position, activeSectionIndex, sectionIndex, holder, sourceName));
        return cachedView;

    }

    @Override
    public View getContentView(int position, View convertView, ViewGroup parent) {
        // Header rows have no expandable content.
        if (activity.sectionStarts != null && activity.sectionStarts.contains(position)) {
            return null;
        }
        TextView tv = new TextView(context);
        int sectionIndex = activity.getSectionIndex(position);
        int index = activity.sectionStarts.indexOf(sectionIndex);
        // Same category and slot arithmetic as getTitleView, here picking the source's
        // description.
        tv.setText(SharedApplication.getWebsiteConfig().getSourceDescription(index, position - sectionIndex - 1));
        tv.setPadding(10, 10, 10, 10);
        tv.setTextColor(Colour.grayColor());
        tv.setTextSize(15);
        return tv;
    }

    @Override
    public int getCount() {
        // One position per source plus one per category header; zero while no website config is
        // loaded.
        return SharedApplication.getWebsiteConfig() != null ?
                SharedApplication.getWebsiteConfig().getSourceCount() + SharedApplication.getWebsiteConfig().getCategoryCount()
                : 0;
    }

    //category header + source row
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions get type 0, so a header view is never passed to a source row as
        // convertView.
        return activity.sectionStarts.contains(position) ? 0 : 1;
    }

    @Override
    public void toggle(final int position) {
        super.toggle(position);
    }

    // Asks to switch to the tapped source, or toggles the row of the current one
    @Override
    public void onTitleViewClick(View clickedView, int position) {
        final int sectionIndex = activity.getSectionIndex(position);
        final int index = activity.sectionStarts.indexOf(sectionIndex);

        final int itemIndex = position - sectionIndex - 1;

        // SourceFilterClickListener passes the checkbox itself, which findViewById matches by its
        // own id.
        if (clickedView.findViewById(R.id.sourceCheckBox) != null) {
            // For another source, confirm runs SwitchSourceConfirmListener with category and slot,
            // and cancel refreshes the list so the tapped checkbox is redrawn; the current source
            // only toggles its row.
            if (position != activity.sourceIndex) {
                final String sourceName = SharedApplication.getWebsiteConfig().getSourceName(index, itemIndex);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(String.format(activity.getResources().
                                getString(R.string.switch_source_title), sourceName))
                        .setContentText(String.format(activity.getResources().
                                getString(R.string.switch_source_msg), sourceName))
                        .setCancelText(activity.getResources().
                                getString(R.string.cancel))
                        .setConfirmText(activity.getResources().
                                getString(R.string.confirm))
                        .showCancelButton(true)
                        .setConfirmClickListener(new SwitchSourceConfirmListener(this, index, itemIndex, position))
                        .setCancelClickListener(new DismissAndRefreshListener(this));
                sweetAlertDialog.setCanceledOnTouchOutside(true);
                sweetAlertDialog.show();
            } else {
                toggle(position);
            }
        }
    }


}
