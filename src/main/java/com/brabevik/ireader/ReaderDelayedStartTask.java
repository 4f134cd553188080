/*
 * Runnable that shows the reader tutorial when EntranceAC.readerGuide is false, and otherwise does
 * nothing.
 */
package com.brabevik.ireader;

import com.brabevik.imanga.EntranceAC;

class ReaderDelayedStartTask implements Runnable {
    final MangaReader reader;

    ReaderDelayedStartTask(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (!EntranceAC.readerGuide)
        {
            reader.showTutorial();
        }
    }
}
