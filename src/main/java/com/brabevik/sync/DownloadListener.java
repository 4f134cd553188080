package com.brabevik.sync;

/**
 * Told by the download engine after each page it stores; called on the engine's thread.
 */
public interface DownloadListener {
    /** A page of the download at position was stored; pagesDone is its pages done so far. */
    void onDownloadProgress(int pagesDone, int position);

    /** A page of the chapter at chapterIndex (in its download) was stored: pagesDone of pageCount. */
    void onProgress(int chapterIndex, int pagesDone, int pageCount);
}
