// Stand-in for Umeng update (UmengUpdateAgent), a service that is not rebuilt: forceUpdate() reads the version
// file at checkUrl (JSON {"versionCode": int, "version": String}, served by the site stand-in) and compares it
// with the app's versionCode; the listener hears 0 (newer), 1 (none) or 3 (no answer) on the main looper.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UmengUpdateAgent {
    /** URL of the version file; set by the application. */
    public static volatile String checkUrl;
    private static volatile UmengUpdateListener listener;

    /**
     * The argument is ignored. Umeng's agent shows its own update dialog when auto popup is on;
     * this one never does, and only the listener hears the result.
     */
    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    /**
     * Ignored, since no package is downloaded, neither whole nor as a patch.
     */
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateListener(UmengUpdateListener l) { listener = l; }

    public static void forceUpdate(final Context context) {
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            int status = 3;
            UpdateResponse response = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(checkUrl).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                JSONObject json;
                try (InputStream in = c.getInputStream()) {
                    json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } finally {
                    c.disconnect();
                }
                int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                status = json.getInt("versionCode") > installed ? 0 : 1;
                if (status == 0) {
                    response = new UpdateResponse();
                    response.version = json.optString("version");
                }
            } catch (Exception e) {
                // no answer, or no usable one: reported as a timeout
            }
            final int s = status;
            final UpdateResponse r = response;
            new Handler(Looper.getMainLooper()).post(() -> {
                UmengUpdateListener l = listener;
                if (l != null) l.onUpdateReturned(s, r);
            });
        }, "update-check").start();
    }

    /** There is no package to download: the dialog only tells which version is out. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setMessage(response.version)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
