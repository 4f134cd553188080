package com.brabevik.imanga;

import com.zn.imanga.R;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;

import com.brabevik.model.PageList;
import com.brabevik.sync.ChapterQueueItem;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Per-chapter response handler. All handlers of one batch share pending and failed, and whichever
 * answer brings downloaded plus failed up to pending's size closes the batch.
 */
class AddToQueueHandler extends AsyncHttpResponseHandler {
    final ManhuaDetailAC activity;
    final String url;
    final ArrayList<Integer> pending;
    final ArrayList<Integer> failed;
    final int index;

    AddToQueueHandler(ManhuaDetailAC activity, String url, ArrayList<Integer> pending,
                      ArrayList<Integer> failed, int index){
        this.activity = activity;
        this.url = url;
        this.pending = pending;
        this.failed = failed;
        this.index = index;
    }

    @Override
    public void onSuccess(int statusCode,
                  Header[] headers, byte[] responseBody) {
        // save file to local storage
        FileUtils.saveFile(activity, url, responseBody);
        // downloadedCount is held on the activity and shared by the whole batch.
        activity.downloadedCount++;
        checkDone();
    }

    void checkDone() {
        // update progress bar
        int progress = 0;
        if (pending.size() != 0) {
            // Progress is on a 0–10000 scale: 3 of 6 downloaded gives 5000. An empty pending list
            // leaves 0 instead of dividing by zero.
            progress = activity.downloadedCount * 10000 / pending.size();
        }
        activity.setDownloadProgress(progress);

        // check if all chapters are downloaded
        int errorCount = failed.size();
        // Successes and failures both reach this check, so the last answer closes the batch.
        if (activity.downloadedCount + errorCount == pending.size()){
            // find existing download item
            DownloadItem downloadItem = DownloadDatabase.findItem(activity.mangaName, activity.websites);

            // create a new download item if needed
            if (downloadItem == null && ManhuaDetailAC.mangaInfo != null){
                // A new record is made only when manga info is at hand, and chapter 0's name is
                // stored as its chapter.
                downloadItem = new DownloadItem(activity.mangaName,
                        ManhuaDetailAC.mangaInfo.author,
                        activity.cover,
                        ManhuaDetailAC.mangaInfo.getChapterName(0),
                        activity.savePath,
                        ManhuaDetailAC.mangaInfo.rating,
                        ManhuaDetailAC.mangaInfo.category,
                        ManhuaDetailAC.mangaInfo.ongoing,
                        activity.websites);
                DownloadDatabase.insert(downloadItem);
            }

            // remove chapters with error from the queue
            pending.removeAll(failed);

            // add to queue if needed
            if (ManhuaDetailAC.mangaInfo != null) {
                // Failed chapters were removed from pending above, so only saved chapters are
                // queued.
                for (int k = 0; k < pending.size(); k++){
                    int i = pending.get(k);
                    String chapterUrl = ManhuaDetailAC.mangaInfo.getChapterUrl(i);
                    PageList pageList = new PageList(FileUtils.readLocalFile(activity, chapterUrl));
                    // Priority counts down from the front: with 10 chapters, index 0 gets 9 and
                    // index 9 gets 0.
                    int priority = ManhuaDetailAC.mangaInfo.getChapterCount() - i - 1;
                    ChapterQueueItem chapter = new ChapterQueueItem(
                            ManhuaDetailAC.mangaInfo.getChapterName(i), chapterUrl,
                            pageList.size(), priority);

                    // downloadItem is non-null here: if no record was found, one was created
                    // above, since mangaInfo is set.
                    downloadItem.getChapters().add(chapter);
                }
            }

            if (downloadItem != null) {
                downloadItem.save();
            }

            // show toast after download is finished
            Crouton.cancelAllCroutons();
            if (errorCount > 0){
                Crouton.makeText(activity,
                        String.format(activity.getResources().getString(R.string.add_chs_to_queue_with_error),
                                activity.downloadedCount, errorCount),
                        Style.ALERT)
                        .show();
            }
            else{
                Crouton.makeText(activity,
                        String.format(activity.getResources().getString(R.string.add_chs_to_queue_done),
                                activity.downloadedCount),
                        Style.CONFIRM)
                        .show();
            }

            // reset the progress
            activity.setDownloadProgress(0);

            // pending now holds only successful indexes. They join downloadedIndexes, which is
            // kept sorted.
            activity.downloadedIndexes.addAll(pending);
            Collections.sort(activity.downloadedIndexes);

            // Emptying pending ends the batch: a later success sees size 0, skips the division and
            // cannot match the completion check again.
            pending.clear();
            activity.selectedForDelete.clear();
            activity.selectedForDownload.clear();

            activity.chapterAdapter.notifyDataSetChanged();

            // Commit and refresh come only after the item is saved.
            DownloadDatabase.commit();
            DownloadDatabase.startDownload();
        }
    }

    /**
     * A failure records its chapter index once, then checks for completion.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // remember chapter with error
        if (!failed.contains(index)) {
            failed.add(index);
        }
        checkDone();
    }
}
