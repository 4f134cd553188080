package com.brabevik.ireader;

/**
 * Hides the reader controls with their animation.
 */
class ReaderRefreshTask implements Runnable {
    final MangaReader reader;

    ReaderRefreshTask(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        MangaReader.hideControlsFor(this.reader, true);
    }
}
