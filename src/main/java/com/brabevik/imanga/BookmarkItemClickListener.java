/*
 * Handles taps on the ManhuaBMark bookmark list. In edit mode a tap toggles the row's checkbox and
 * adds or removes that position in bookmarkIndexes. Otherwise the tapped bookmark's chapter is
 * resolved in ManhuaDetailAC.mangaInfo and opened in the reader.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zn.imanga.R;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final ManhuaBMark activity;

    BookmarkItemClickListener(ManhuaBMark manhuaBMark) {
        super();
        this.activity = manhuaBMark;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored once BookmarkCloseHandler has set closing.
        if (!this.activity.closing) {
            // Clearing the list's own choices and redrawing drops any built-in highlight, so only
            // the checkboxes show the selection.
            this.activity.bookmarkList.clearChoices();
            this.activity.bookmarkAdapter.notifyDataSetChanged();
            if (this.activity.editMode) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.bookmarkCheckbox);
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    // The position is boxed, so remove below takes it as a value; on a List, an
                    // int argument would remove by index instead.
                    this.activity.bookmarkIndexes.add(Integer.valueOf(position));
                } else {
                    this.activity.bookmarkIndexes.remove(Integer.valueOf(position));
                }
                return;
            }
            String chapterTitle = ManhuaDetailAC.readingHistory.getChapterName(position);
            int chapterIndex = ManhuaDetailAC.readingHistory.getChapterIndex(position);
            int chapterCount = ManhuaDetailAC.mangaInfo.getChapterCount();
            // The chapter is found by its title first. The stored index is only a fallback.
            int index = ManhuaDetailAC.mangaInfo.indexOfChapter(chapterTitle);
            if (index == -1) {
                // chapter not found by title: derive it from the stored index, counted from the end
                index = (chapterCount - ManhuaDetailAC.readingHistory.getChapterIndex(position)) - 1;
            }
            // The reader opens the resolved chapter at the bookmarked page.
            this.activity.openReader(ManhuaDetailAC.mangaInfo.getChapterUrl(index), chapterTitle, ManhuaDetailAC.readingHistory.getPageIndex(position), index, chapterCount);
        }
    }
}
