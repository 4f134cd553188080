/*
 * Runs on the UI thread once per deleted chapter to move the progress bar. The run for the last
 * index in the chapter list also shows the done message, drops the deleted chapters from the
 * activity's downloaded indexes, clears both selections and refreshes the grid.
 */
package com.brabevik.imanga;

import com.zn.imanga.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import java.util.ArrayList;

// updates deletion progress, shows done message after
// deletion is finished, and clears all selection
class DeleteProgressRunnable implements Runnable {
    final DeleteChaptersTask parent;
    final int index;
    final ArrayList<Integer> chapters;

    DeleteProgressRunnable(DeleteChaptersTask parent, int index, ArrayList<Integer> chapters){
        this.parent = parent;
        this.index = index;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        // Progress is scaled to 0 to 10000: with 4 chapters, index 1 gives 2 * 10000 / 4 = 5000.
        int progress = (index + 1) * 10000 / chapters.size();
        parent.activity.setDownloadProgress(progress);
        if (index == chapters.size() - 1) {
            Crouton.cancelAllCroutons();
            Crouton.makeText(parent.activity, parent.activity.getResources().getString(R.string.delete_done),
                    Style.CONFIRM)
                    .show();

            // Only chapters selected for delete leave downloadedIndexes; chapters that were only
            // selected for download are not removed from it.
            parent.activity.downloadedIndexes.removeAll(parent.activity.selectedForDelete);
            parent.activity.selectedForDelete.clear();
            parent.activity.selectedForDownload.clear();

            parent.activity.chapterAdapter.notifyDataSetChanged();
        }
    }
}
