/*
 * Renders each bookmark row of a list view, recycling rows through a BookmarkViewHolder kept in
 * the view tag. The row text does not come from the adapter's own list but from
 * ManhuaDetailAC.readingHistory, indexed by list position, so that static history must be set and
 * line up with the list before rows are drawn. The owning ManhuaBMark supplies resources, plus
 * editMode and bookmarkIndexes, which decide whether a row shows a checkbox or the indicator icon.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.zn.imanga.R;
import com.brabevik.sync.BookmarkEntry;

import java.util.List;

// Bookmark list adapter
class BookmarkAdapter extends com.nhaarman.listviewanimations.ArrayAdapter<BookmarkEntry> {
    /**
     * Holds the same list passed to the super constructor; getView does not read it.
     */
    List<BookmarkEntry> bookmarks;
    final ManhuaBMark activity;

    /**
     * The list is stored in bookmarks as given; activity supplies the resources and the edit-mode
     * selection state.
     */
    public BookmarkAdapter(ManhuaBMark activity, List data){
        super(data);
        this.activity = activity;
        this.bookmarks = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        BookmarkViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.bookmark_item, null);

            holder = new BookmarkViewHolder();
            holder.chapterName = (TextView) view.findViewById(R.id.bookmarkChNameTV);
            holder.pageName = (TextView) view.findViewById(R.id.bookmarkPageName);
            holder.checkBox = (CheckBox) view.findViewById(R.id.bookmarkCheckbox);
            holder.indicator = (IconTextView) view.findViewById(R.id.bookmarkIndicator);

            view.setTag(holder);
        } else {
            holder = (BookmarkViewHolder) view.getTag();
        }

        holder.chapterName.setText(ManhuaDetailAC.readingHistory.getChapterName(position));
        // History page indexes start at zero, so the shown number adds one: index 4 is shown as
        // page 5.
        String page = String.format(activity.getResources().getString(R.string.bookmark_page),
                ManhuaDetailAC.readingHistory.getPageIndex(position) + 1);
        holder.pageName.setText(page);

        // In edit mode the checked state is set on every bind, so a recycled row does not keep
        // another position's tick.
        if (activity.editMode) {
            if (activity.bookmarkIndexes.contains(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.indicator.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.indicator.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
