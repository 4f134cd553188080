/*
 * Static helpers with no shared state: locale and region checks, directory size and entry counts,
 * gzip and text stream decoding, screen size and orientation, MD5 hex hashing, media store
 * registration, number extraction from text, and rotating or flipping drawables through a new
 * bitmap. Only isChineseLanguage and isInChina build on other methods here, getLanguageCode and
 * getCountryCode. The country check reads the app's default shared preferences through
 * SharedApplication.appContext.
 */
package com.brabevik.helper;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.brabevik.imanga.SharedApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public class AndroidUtils {

    public static String getDisplayLanguage() {
        return Locale.getDefault().getDisplayLanguage();
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isChineseLanguage() {
        String lang = getLanguageCode();
        // Only the language prefix is compared, so any Chinese variant such as zh_CN or zh_TW
        // counts, in either case.
        return lang != null && (lang.startsWith("zh") || lang.startsWith("ZH"));
    }

    public static String getCountryCode() {
        return PreferenceManager.getDefaultSharedPreferences(SharedApplication.appContext).getString("countryCode", "");
    }

    public static boolean isInChina() {
        String country = getCountryCode();
        // True only when the stored "countryCode" preference equals CN ignoring case and playBuild
        // is false; the default empty string keeps it false until that preference is written.
        return !TextUtils.isEmpty(country) && country.equalsIgnoreCase("CN") && !SharedApplication.playBuild;
    }

    /**
     * Sums byte lengths recursively through subdirectories: a plain file returns its own length, a
     * missing path returns 0, and a directory whose listFiles gives null adds nothing.
     */
    public static long getDirectorySize(File dir) {
        long size = 0;
        if (dir.exists()) {
            if (dir.isFile()) return dir.length();
            File[] sub = dir.listFiles();
            if (sub != null) {
                for (int i = 0; i < sub.length; i++) {
                    if (sub[i].isDirectory()) size += getDirectorySize(sub[i]);
                    else size += sub[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Counts only direct entries, files and subdirectories alike, without recursing; a plain file
     * or missing path gives 0.
     */
    public static long countFiles(File dir) {
        int count = 0;
        if (dir.exists()) {
            if (dir.isFile()) return 0;
            File[] list = dir.listFiles();
            if (list != null) count = list.length;
        }
        return count;
    }

    public static String gunzipBytes(byte[] bytes) {
        return gunzipStream(new ByteArrayInputStream(bytes));
    }

    public static String gunzipStream(InputStream inputStream) {
        if (inputStream == null) return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPInputStream gIn = new GZIPInputStream(inputStream, 32768)) {
            int count;
            byte[] buf = new byte[32768];
            while ((count = gIn.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
        } catch (IOException e) {
            // After a read or format failure the text decoded so far is still returned, possibly
            // an empty string rather than null.
            e.printStackTrace();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String readTextLines(InputStream inputStream) {
        // Uses the platform default charset, and readLine strips line breaks, so "a\nb" comes back
        // as "ab"; the stream is left open.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder builder = new StringBuilder();
        try {
            String inputLine;
            while ((inputLine = reader.readLine()) != null)
                builder.append(inputLine);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Above API 12 the display fills a Point; older releases use the deprecated getWidth and
        // getHeight, and both return {width, height} in pixels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return new int[]{size.x, size.y};
        }
        Display display = windowManager.getDefaultDisplay();
        return new int[]{display.getWidth(), display.getHeight()};
    }

    public static final String md5Hex(String data) {
        String md5 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(data.getBytes());
            byte[] hash = digest.digest();

            StringBuilder hex = new StringBuilder();

            for (byte c : hash) {
                // Masking with 0xff turns the signed byte into 0..255 and the loop pads to two
                // digits, e.g. 0x0a gives "a" then "0a", so the result is 32 lowercase hex
                // characters.
                String part = Integer.toHexString(c & 0xff);
                while (part.length() < 2)
                    part = "0" + part;
                hex.append(part);
            }

            md5 = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty string set above is returned.
            e.printStackTrace();
        }
        return md5;
    }

    public static int dpToPx(int size, Context context) {
        // The float result is truncated: 10 dp at density 1.5 gives 15 px, and at density 1.33
        // gives 13.3, returned as 13.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
    }

    public static boolean isPreHoneycomb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    public static void scanMediaFile(String file, Context context) {
        // make the file visible in media gallery
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(file));
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

    public static Uri insertImageToMediaStore(Context context, String title, String filePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        // The bucket id comes from the hashCode of the full file path, not of its folder.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, filePath.hashCode());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Save to album");
        values.put(MediaStore.Images.Media.DATA, filePath);
        // Returns the Uri of the new row in the external images table; the MIME type is always
        // recorded as JPEG, whatever the file holds.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean isPortrait(Context context) {
        // Every orientation other than landscape, including undefined or square, counts as
        // portrait.
        return Configuration.ORIENTATION_LANDSCAPE != context.getResources().getConfiguration().orientation;
    }

    public static ArrayList<Integer> extractNumbers(String str) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        if (str != null) {
            // Splitting on single non-digits leaves empty pieces between adjacent separators, e.g.
            // "ch12-3a" gives "", "", "12", "3", and the length check drops the empties, giving
            // [12, 3]; signs are lost, so "-5" yields 5, and "007" yields 7.
            String[] values = str.split("\\D");// getting rid of all non number characters
            for (String val : values) {
                if (val != null && val.length() > 0) {
                    try {
                        list.add(Integer.valueOf(val));
                    } catch (NumberFormatException e) {// skip numbers too large for an int
                    }
                }
            }
        }
        return list;
    }

    public static Drawable rotateDrawable(Drawable drawable, Resources resources, float angle) {
        // The bitmap keeps the drawable's intrinsic size, so rotated content past its edges is
        // clipped, e.g. a 200x100 drawable turned 90 degrees loses its ends; createBitmap throws
        // when an intrinsic size is 0 or below.
        final Bitmap bmSource = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmSource);
        canvas.rotate(angle, bmSource.getWidth() / 2, bmSource.getHeight() / 2);

        // setBounds changes the passed drawable itself, as flipDrawable below also does.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return new BitmapDrawable(resources, bmSource);
    }

    public static Drawable flipDrawable(Drawable drawable, Resources resources) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, w, h);
        final Bitmap bmSource = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmSource);

        // Translating by h and then scaling y by -1 maps each y to h - y, mirroring the image top
        // to bottom.
        canvas.translate(0, h);
        canvas.scale(1f, -1f);
        drawable.draw(canvas);

        return new BitmapDrawable(resources, bmSource);
    }
}
