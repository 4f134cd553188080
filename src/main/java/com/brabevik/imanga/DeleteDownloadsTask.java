/*
 * Worker task started by DeleteDownloadsConfirmListener. For each selected position it deletes the
 * whole manga folder built from the item's website and name, then posts DeleteDoneRunnable to the
 * UI thread.
 */
package com.brabevik.imanga;

import android.app.ProgressDialog;

import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.FileUtils;

import java.io.File;

class DeleteDownloadsTask implements Runnable {
    final DeleteDownloadsConfirmListener listener;
    final ProgressDialog progressDialog;

    DeleteDownloadsTask(DeleteDownloadsConfirmListener listener, ProgressDialog progressDialog) {
        super();
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // selectedPositions are indexes into DownloadDatabase.getDownloadItems(). This loop removes no
        // database entries, so the indexes stay valid throughout.
        for (final Integer position : this.listener.fragment.selectedPositions) {
            final DownloadItem downloadItem = DownloadDatabase.getDownloadItems().get(position);
            // The whole manga folder is removed, with every chapter in it, not single pages.
            FileUtils.deleteRecursively(new File(FileUtils.buildMangaPath(downloadItem.getWebsite(), downloadItem.getName(), this.listener.fragment.getSherlockActivity().getApplicationContext())));
        }
        // Follow-up UI work is posted back to the main thread.
        this.listener.fragment.getSherlockActivity().runOnUiThread(new DeleteDoneRunnable(this));
    }
}
