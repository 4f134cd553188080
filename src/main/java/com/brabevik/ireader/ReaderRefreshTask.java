package com.brabevik.ireader;

/**
 * Runnable that calls access$9700 with true on the reader.
 */
class ReaderRefreshTask implements Runnable {
    final MangaReader reader;

    ReaderRefreshTask(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        MangaReader.access$9700(this.reader, true);
    }
}
