/*
 * A single static helper that reports how many megabytes are usable at a path.
 */
package com.brabevik.helper;

import java.io.File;

public class DiskSpaceUtils {

    /**
     * Free space in MB on the volume holding path. A path that does not exist yet is measured at
     * its nearest existing parent.
     */
    public static long getAvailableSpace(String path) {
        File file = new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        // Integer division rounds down, so 1.5 MB free gives 1. When the parents run out before an
        // existing one is found, the result is 0.
        return file == null ? 0 : file.getUsableSpace() / (1024 * 1024);
    }
}
