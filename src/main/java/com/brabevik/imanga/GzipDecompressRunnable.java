/*
 * Unpacks a gzip byte array straight into the application's database import, then reports the
 * outcome through SharedApplication.sendDbStatus: 1 after the import, -1 when the gzip stream
 * could not be opened.
 */
package com.brabevik.imanga;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

class GzipDecompressRunnable implements Runnable {
    final byte[] data;
    final DatabaseResponseHandler handler;

    GzipDecompressRunnable(DatabaseResponseHandler handler, byte[] data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {

        ByteArrayInputStream in = new ByteArrayInputStream(data);
        GZIPInputStream gzip = null;

        // The GZIPInputStream constructor reads the gzip header, so data that is not gzip fails
        // here and leaves gzip null.
        try {
            gzip = new GZIPInputStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (gzip != null) {
            handler.application.importDatabase(gzip);
            // The source is refreshed only when a website configuration has been loaded; the
            // import and the success status happen either way.
            if (SharedApplication.websiteConfig != null)
                handler.application.setSource(SharedApplication.websiteConfig.fetchSource(SharedApplication.getWebsiteInUse()));
            SharedApplication.sendDbStatus(1);
        } else {
            SharedApplication.sendDbStatus(-1);
        }
    }
}
