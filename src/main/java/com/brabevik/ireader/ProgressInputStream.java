/*
 * Wraps a download stream so that a listener can follow the read. Every byte that a read returns
 * is counted, and the listener is told only when the whole-number percent changes, so a large file
 * gives at most about 101 calls.
 */
package com.brabevik.ireader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered stream that reports the percent read of total bytes (total -1 = unknown, no reports).
 */
class ProgressInputStream extends BufferedInputStream {
    private final int total;
    private long count;
    /**
     * Starts at -1 so that the first counted read always reports, even when it rounds to 0
     * percent.
     */
    private int lastPercent = -1;
    private DownloadProgressListener listener;

    ProgressInputStream(InputStream in, int bufferSize, int total) {
        super(in, bufferSize);
        this.total = total;
    }

    void setProgressListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized int read() throws IOException {
        int b = super.read();
        if (b >= 0) counted(1);
        return b;
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
        int n = super.read(buffer, offset, length);
        // Neither -1 at end of stream nor a zero-length read adds to the count.
        if (n > 0) counted(n);
        return n;
    }

    private void counted(int n) {
        this.count += n;
        // With no listener, or with a total of 0 or less, nothing is reported, but count still
        // grows.
        if (this.listener != null && this.total > 0) {
            // The long count is multiplied before dividing, to keep precision: 1,500 of 4,000
            // bytes gives 37. The cap holds at 100 if more bytes arrive than total declared.
            int percent = (int) Math.min(100, this.count * 100 / this.total);
            if (percent != this.lastPercent) {
                this.lastPercent = percent;
                this.listener.onProgress(percent);
            }
        }
    }
}
