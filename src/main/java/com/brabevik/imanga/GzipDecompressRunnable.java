package com.brabevik.imanga;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

class GzipDecompressRunnable implements Runnable {
    final byte[] data;
    final DatabaseResponseHandler owner;

    GzipDecompressRunnable(DatabaseResponseHandler owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {

        ByteArrayInputStream in = new ByteArrayInputStream(data);
        GZIPInputStream gzip = null;

        // Opening the gzip stream reads its header, which can fail. A failure leaves gzip null and
        // leads to status -1.
        try {
            gzip = new GZIPInputStream(in);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (gzip != null) {
            owner.database.importDatabase(gzip);
            // The source is set only when websiteConfig has been loaded.
            if (SharedApplication.websiteConfig != null)
                owner.database.setSource(SharedApplication.websiteConfig.fetchSource(SharedApplication.getWebsiteInUse()));
            // 1 is sent after the import, and -1 when the stream could not be opened.
            SharedApplication.sendDbStatus(1);
        } else {
            SharedApplication.sendDbStatus(-1);
        }
    }
}
