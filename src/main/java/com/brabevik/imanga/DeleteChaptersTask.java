/*
 * Deletes the cached page files of every chapter selected in the detail activity, reporting
 * progress to the UI thread after each chapter and then telling the download item which chapter
 * names were deleted. Each chapter's page count comes from its locally saved chapter file, and
 * each page index builds one cache path. Progress posting and the final selection cleanup are done
 * by DeleteProgressRunnable on the UI thread.
 */
package com.brabevik.imanga;

import java.io.File;
import java.util.ArrayList;

import com.brabevik.model.PageList;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.FileUtils;

// task to delete selected chapters from storage,
// based on file paths listed in the chapter info
class DeleteChaptersTask implements Runnable{
    final ManhuaDetailAC activity;
    final DownloadItem downloadItem;

    DeleteChaptersTask(ManhuaDetailAC activity, DownloadItem downloadItem){
        this.activity = activity;
        this.downloadItem = downloadItem;
    }

    @Override
    public void run(){
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<Integer> chapters =  new ArrayList<>();
        // Both selection sets are merged, so chapters selected for download are deleted along with
        // those selected for delete.
        chapters.addAll(activity.selectedForDelete);
        chapters.addAll(activity.selectedForDownload);

        if (ManhuaDetailAC.mangaInfo != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i) != null) {
                    String chapterUrl = ManhuaDetailAC.mangaInfo.getChapterUrl(chapters.get(i));
                    String chapterName = ManhuaDetailAC.mangaInfo.getChapterName(chapters.get(i));
                    names.add(chapterName);
                    // A chapter whose saved file yields no pages deletes nothing but still posts
                    // progress and adds its name.
                    PageList pageList = new PageList(
                            FileUtils.readLocalFile(activity.getApplicationContext(), chapterUrl));
                    for (int j = 0; j < pageList.size(); j++){
                        String fileName = FileUtils.getPageFileName(chapterName, String.valueOf(j));
                        String path = FileUtils.getCachePath(
                                activity.websites,
                                activity.mangaName,
                                fileName,
                                activity.getApplicationContext());
                        File file = new File(path);
                        // deleteRecursively removes the path whether it is a file or a directory.
                        FileUtils.deleteRecursively(file);
                    }

                    // update deletion progress
                    activity.runOnUiThread(new DeleteProgressRunnable(DeleteChaptersTask.this,
                            i, chapters));
                }
            }
        }

        // names holds only the chapters processed. onDeleted still runs when mangaInfo is null,
        // and then gets an empty list.
        if (downloadItem != null){
            downloadItem.onDeleted(names);
        }
    }
}
