/*
 * Background work started by DeleteImagesConfirmListener on a single-thread executor. For each
 * selected chapter it reads the chapter's page list from the local file at the queue item's url,
 * then deletes each page image and its thumbnail from the cache path. When all are done it posts
 * DeleteDoneNotifier to the UI thread, and that alone clears selectedChapters.
 */
package com.brabevik.imanga;

import android.app.ProgressDialog;

import com.brabevik.model.PageList;
import com.brabevik.sync.ChapterQueueItem;
import com.brabevik.sync.FileUtils;

import java.io.File;

class DeleteChapterImagesTask implements Runnable {
    final DeleteImagesConfirmListener listener;
    final ProgressDialog progressDialog;

    DeleteChapterImagesTask(DeleteImagesConfirmListener deleteImagesConfirmListener, ProgressDialog progressDialog) {
        super();
        this.listener = deleteImagesConfirmListener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // Each selected value is an index into comicDownload.getChapters().
        for (final Integer chapterIndex : this.listener.activity.selectedChapters) {
            final ChapterQueueItem queueItem = this.listener.activity.comicDownload.getChapters().get(chapterIndex);
            final PageList pageList = new PageList(FileUtils.readLocalFile(this.listener.activity.getApplicationContext(), queueItem.getUrl()));
            // Pages are numbered from 0 to size()-1 and joined to the chapter name to form
            // each file path.
            for (int i = 0; i < pageList.size(); ++i) {
                final String imagePath = FileUtils.getCachePath(this.listener.activity.comicDownload.getWebsite(), this.listener.activity.comicDownload.getName(), FileUtils.getPageFileName(queueItem.getName(), String.valueOf(i)), this.listener.activity.getApplicationContext());
                // thumbnail stored next to the page image
                final String thumbnailPath = imagePath.replace(".jpg", "_t.jpg");
                FileUtils.deleteRecursively(new File(imagePath));
                FileUtils.deleteRecursively(new File(thumbnailPath));
            }
        }
        // Dialog and list changes must run on the UI thread, not on this worker.
        this.listener.activity.runOnUiThread(new DeleteDoneNotifier(this));
    }
}
