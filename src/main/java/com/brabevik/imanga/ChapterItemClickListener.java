/*
 * Handles taps on chapter grid cells for the detail activity. Taps without loaded info or beyond
 * the displayed count are ignored; other taps are mapped to a chapter index and either toggle that
 * chapter's selection in select mode or open the reader at that chapter.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.AdapterView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zn.imanga.R;

// click listener for the chapter grid view
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ManhuaDetailAC activity;

    ChapterItemClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id){
        // ignore clicks without manga info or outside the displayed chapters
        if (ManhuaDetailAC.mangaInfo == null || activity.getDisplayCount() <= pos){
            return;
        }
        // From here pos is the mapped chapter index, used both for selection and for opening the
        // reader.
        pos = activity.mapPosition(pos);

        // invert chapter selection if in select mode
        if (activity.selectMode){
            BootstrapButton button = (BootstrapButton) view.findViewById(R.id.chBtn);
            activity.toggleChapterSelection(button, pos);
        }
        // open the reader
        else {
            String name = ManhuaDetailAC.mangaInfo.getChapterName(pos);
            int total = ManhuaDetailAC.mangaInfo.getChapterCount();
            String url = ManhuaDetailAC.mangaInfo.getChapterUrl(pos);

            // The resume page comes from reading history only when the tapped chapter's name
            // matches the last-read chapter name; any other chapter opens at page 0.
            int lastRead = 0;
            if (ManhuaDetailAC.readingHistory != null) {
                if (name != null && name.equals(ManhuaDetailAC.readingHistory.getChapterName())) {
                    lastRead = ManhuaDetailAC.readingHistory.getPageIndex();
                }
            }

            activity.openReader(url, name, lastRead, pos, total);
        }
    }
}
