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
    final DownloadItem callback;

    DeleteChaptersTask(ManhuaDetailAC activity, DownloadItem callback){
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Progress is posted back through runOnUiThread once for each non-null chapter entry.
     */
    @Override
    public void run(){
        // Downloaded and plain selections are merged into one list, and null entries are skipped
        // below.
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList chapters =  new ArrayList();
        chapters.addAll(activity.selectedForDelete);
        chapters.addAll(activity.selectedForDownload);

        if (ManhuaDetailAC.mangaInfo != null) {
            for (int i = 0; i < chapters.size(); i++) {
                if (chapters.get(i) != null) {
                    String html = ManhuaDetailAC.mangaInfo.getChapterUrl((int)chapters.get(i));
                    String chapterName = ManhuaDetailAC.mangaInfo.getChapterName((int)chapters.get(i));
                    names.add(chapterName);
                    PageList pageList = new PageList(
                            FileUtils.readLocalFile(activity.getApplicationContext(), html));
                    // Page files are named by chapter name and zero-based page number. A 3-page
                    // list deletes pages 0, 1 and 2.
                    for (int j = 0; j < pageList.size(); j++){
                        String fileName = FileUtils.getPageFileName(chapterName, String.valueOf(j));
                        String path = FileUtils.getCachePath(
                                activity.websites,
                                activity.mangaName,
                                fileName,
                                activity.getApplicationContext());
                        File file = new File(path);
                        FileUtils.deleteRecursively(file);
                    }

                    // update deletion progress
                    activity.runOnUiThread(new DeleteProgressRunnable(DeleteChaptersTask.this,
                            i, chapters));
                }
            }
        }

        // names holds only the chapters processed. The callback still runs when mangaInfo is null,
        // and then gets an empty list.
        if (callback != null){
            callback.onDeleted(names);
        }
    }
}
