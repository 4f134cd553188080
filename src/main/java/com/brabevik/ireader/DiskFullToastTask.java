/*
 * Shows a short toast saying the disk lacks space, using the application context. SaveBitmapTask
 * runs it on the UI thread once per reader.
 */
package com.brabevik.ireader;

import android.widget.Toast;

import com.brabevik.imanga.SharedApplication;
import com.zn.imanga.R;

class DiskFullToastTask implements Runnable {
    final SaveBitmapTask saveTask;

    DiskFullToastTask(SaveBitmapTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        Toast.makeText(SharedApplication.appContext, R.string.fail_disk_not_enough, Toast.LENGTH_SHORT).show();
    }
}
