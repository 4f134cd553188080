/*
 * Opens the CroperAc crop screen for the page on display, passing its index, chapter name,
 * two-page flag and image file path as intent extras. It does nothing without a page source and
 * only shows a toast when external storage is not ready.
 */
package com.brabevik.ireader;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.brabevik.sync.FileUtils;
import com.zn.imanga.R;

class CropClickListener implements View.OnClickListener {
    final MangaReader reader;

    CropClickListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(View v) {
        if (reader.pageSource == null)
            return;
        boolean ready = FileUtils.isExternalStorageReady();
        if (!ready)
        {
            Toast.makeText(reader.getApplicationContext(), R.string.insert_sd_note, Toast.LENGTH_SHORT).show();

        }
        else
        {
            int pageIndex = reader.getCurrentPageIndex();
            // The index is mirrored in right-to-left paged mode: with 20 pages, index 3 becomes 20
            // - 3 - 1 = 16. Scroll mode keeps the index as it is.
            if (MangaReader.rightToLeft && !reader.scrollMode)
                pageIndex = reader.getPageCount() - pageIndex - 1;
            Intent intent = new Intent(reader, CroperAc.class);
            intent.putExtra("pageId", pageIndex);
            intent.putExtra("volName", reader.chapterName);
            intent.putExtra("isTwoPageVol", MangaReader.twoPageMode);
            // Local mode reads the page file directly; otherwise the cache path is built, and in
            // two-page mode two indices share one source image, so index 7 maps to page file 3.
            String filePath = MangaReader.localMode ? reader.getPagePath(pageIndex) : FileUtils.getCachePath(MangaReader.sourceSite, MangaReader.mangaName
                            , FileUtils.getPageFileName(reader.chapterName
                            , String.valueOf(MangaReader.twoPageMode ? pageIndex/2 : pageIndex))
                            , reader.getApplicationContext());
            intent.putExtra("imagePath", filePath);
            reader.startActivity(intent);
        }
    }
}
