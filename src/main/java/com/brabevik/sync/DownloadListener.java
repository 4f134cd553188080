package com.brabevik.sync;

/**
 * Told by the download engine after each page it stores; called on the engine's thread.
 */
public interface DownloadListener {
    /** A page of the download at position was stored; currentPosition is its pages done so far. */
    void onDownloadProgress(int currentPosition, int position);

    /** A page of the chapter at chapterIndex (in its download) was stored: done of total pages. */
    void onProgress(int chapterIndex, int currentBytes, int totalBytes);
}
