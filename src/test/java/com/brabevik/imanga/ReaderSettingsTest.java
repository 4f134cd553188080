/*
 * Exercises the reader's settings popups and dialogs, wide-page splitting, the crop screen and the
 * ad frame, on native graphics so that bitmaps really decode and their pixels can be read.
 * Preferences are written through prefs() before a reader is built and checked after a popup
 * click. open() waits for the loading bar to hide before it returns. Readers are built from
 * MangaReaderTest.chapter, and its page-list cache helper is reused, so these tests share that
 * class's stub site and the static mangaInfo.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevik.ireader.CroperAc;
import com.brabevik.ireader.MangaReader;
import com.brabevik.ireader.ManhuaGestureImageRL;
import com.brabevik.ireader.VerticalManhuaPager;
import com.brabevik.sync.FileUtils;
import com.mopub.mobileads.MoPubView;
import com.polites.android.GestureImageView;
import com.zn.imanga.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The reader's settings popups, the two-page split, the crop screen and the ads (issue 8). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderSettingsTest extends Site {
    /**
     * The native graphics runtime looks up its java.nio classes on first use, and a lookup that fails on one of
     * the reader's loader threads aborts the JVM: the test thread makes that first use.
     */
    @Before
    public void nativeGraphicsFirstOnTheTestThread() {
        // One ARGB_8888 pixel is 4 bytes, so a 4-byte buffer takes the copy exactly.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static MangaReader open(Intent intent) throws Exception {
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, intent).setup().get();
        MangaReaderTest.await(() -> reader.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        return reader;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static boolean showsPage(MangaReader reader, int index) {
        VerticalManhuaPager pager = reader.findViewById(R.id.readerPager);
        View page = pager.findViewWithTag("page" + index);
        // A page counts as shown when its image view is the pager's current image view; false if
        // the page view does not exist yet.
        return page != null && pager.currentImageView == ((ManhuaGestureImageRL) page).getImageView();
    }

    @Test
    public void directionAndAnimationAreSavedAndUsedOnTheNextChapter() throws Exception {
        MangaReader reader = open(MangaReaderTest.chapter(2, 0));
        reader.findViewById(R.id.readerSettings).performClick();
        // Both clicks go to the same settings popup: right to left is stored as readDirection 1
        // and zoom mode as pageAnimType 1.
        popup().findViewById(R.id.directionRtl).performClick();
        popup().findViewById(R.id.modeZoom).performClick();
        assertEquals(1, prefs().getInt("readDirection", 0));
        assertEquals(1, prefs().getInt("pageAnimType", 0));
        assertTrue(showsPage(reader, 0));
        assertEquals("1/3", MangaReaderTest.pageLabel(reader));
        // right to left, the left edge button opens the next chapter
        reader.findViewById(R.id.readerPrevButton).performClick();
        MangaReaderTest.await(() -> "Chapter 2".equals(MangaReaderTest.title(reader)) && showsPage(reader, 0));
        assertTrue(showsPage(reader, 0));
        assertTrue(MangaReader.rightToLeft);
        reader.findViewById(R.id.readerSettings).performClick();
        // Vertical reading is stored as 2. It sets GestureImageView.verticalPaging and clears
        // MangaReader.rightToLeft.
        popup().findViewById(R.id.directionVertical).performClick();
        assertEquals(2, prefs().getInt("readDirection", 0));
        assertTrue(GestureImageView.verticalPaging);
        assertFalse(MangaReader.rightToLeft);
    }

    @Test
    public void rightToLeftTheScrollColumnGoesToThePagePicked() throws Exception {
        // Right to left in scroll mode, on Chapter 2, which has four pages.
        prefs().edit().putInt("readDirection", 1).putInt("pageAnimType", 3).commit();
        MangaReader reader = open(MangaReaderTest.chapter(1, 0));
        SeekBar seek = reader.findViewById(R.id.readerSeekBar);
        // setProgress alone does not end a drag, so onStopTrackingTouch is called by hand;
        // progress 1 gives 2/4.
        seek.setProgress(1);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals("2/4", MangaReaderTest.pageLabel(reader));
        reader.findViewById(R.id.readerPages).performClick();
        MangaReaderTest.popupGrid().performItemClick(null, 2, 2);
        assertEquals("3/4", MangaReaderTest.pageLabel(reader));
    }

    @Test
    public void aLocalPageThatDoesNotDecodeStaysInTheUsersFolder() throws Exception {
        // A folder holding an empty 1.png that cannot decode as an image.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Vol 1");
        File broken = new File(folder, "1.png");
        folder.mkdirs();
        assertTrue(broken.createNewFile());
        // The localPath extra opens the folder instead of a site chapter.
        Robolectric.buildActivity(MangaReader.class, new Intent(RuntimeEnvironment.getApplication(), MangaReader.class)
                .putExtra("localPath", folder.getPath())).setup();
        Site.waitFor(() -> false);
        // After a full wait the broken file is still in the user's folder.
        assertTrue(broken.exists());
    }

    @Test
    public void brightnessAndNightModeAreSavedAndApplied() throws Exception {
        MangaReader reader = open(MangaReaderTest.chapter(2, 0));
        reader.findViewById(R.id.readerBrightness).performClick();
        SeekBar brightness = popup().findViewById(R.id.brightnessSeekBar);
        // Progress 30 is stored as is and applied to the window as a screenBrightness of 0.3.
        brightness.setProgress(30);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(30, prefs().getInt("brightnessFloatValue", 0));
        assertEquals(0.3f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        popup().findViewById(R.id.brightnessSystemBox).performClick();
        assertTrue(prefs().getBoolean("useBrightnessSystem", false));
        // A screenBrightness of -1 is the platform's no-override value, so the window follows the
        // system brightness.
        assertEquals(-1f, reader.getWindow().getAttributes().screenBrightness, 0.001f);
        popup().findViewById(R.id.nightModeRow).performClick();
        assertTrue(prefs().getBoolean("night_mode_enabled", false));
        assertEquals(reader.getString(R.string.night), ((TextView) popup().findViewById(R.id.nightModeLabel)).getText().toString());
        // A reader opened later reads the saved night mode and shows its mask.
        MangaReader again = open(MangaReaderTest.chapter(2, 0));
        assertEquals(View.VISIBLE, again.findViewById(R.id.readerNightMask).getVisibility());
    }

    @Test
    public void tutorialTintOrientationAndPageReport() throws Exception {
        // Cleared so the test can see the reader's first-run guide set it again.
        EntranceAC.readerGuide = false;
        MangaReader reader = open(MangaReaderTest.chapter(2, 0));
        Site.waitFor(() -> false);
        assertTrue(EntranceAC.readerGuide);
        assertTrue(prefs().getBoolean("swipGuidHasShown", false));
        // The guide dialog is dismissed so that the next latest dialog is the tint list.
        ShadowDialog.getLatestDialog().dismiss();
        reader.findViewById(R.id.readerColor).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // The expected tint is item 1 of the same colour array the dialog offers. It is applied as
        // a MULTIPLY filter on the current page.
        int sepia = reader.getResources().getIntArray(R.array.reader_tint_colors)[1];
        assertEquals(sepia, prefs().getInt("imageTintColor", 0));
        VerticalManhuaPager pager = reader.findViewById(R.id.readerPager);
        assertEquals(new PorterDuffColorFilter(sepia, PorterDuff.Mode.MULTIPLY), pager.currentImageView.getColorFilter());
        reader.findViewById(R.id.readerRotate).performClick();
        // Rotation item 2 requests landscape and is stored as 2.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        assertEquals(2, prefs().getInt("readOritationType", 0));

        // a long press on a page in scroll mode offers to report it
        prefs().edit().putInt("pageAnimType", 3).commit();
        MangaReader scrolling = open(MangaReaderTest.chapter(2, 0));
        RecyclerView pages = scrolling.findViewById(R.id.readerRecycler);
        long t = android.os.SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no UP, so the held touch becomes a long press during the
        // wait.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        Site.waitFor(() -> false);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent report = shadowOf(scrolling).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, report.getAction());
        // not a Play build: the feedback screen gets the subject as its first reply
        String subject = report.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        // The subject joins name(site), chapter and page; Chapter 1's first page appears as 1.
        assertTrue(subject, subject.contains("Blue Harbor(siteA)_Chapter 1_1"));
    }

    /** A downloaded chapter whose pages are wide scans, red on the left and blue on the right. */
    static Intent wideChapter() throws Exception {
        // Chapter 3, marked as downloaded, so its pages come from the files saved below.
        Intent intent = MangaReaderTest.chapter(0, 0).putExtra("fromDownload", true);
        Context context = RuntimeEnvironment.getApplication();
        int pages = new com.brabevik.model.PageList(MangaReaderTest.cachePageList(intent)).size();
        // An 80 by 40 scan: the left half red, and x 40 to 80 painted blue.
        Bitmap wide = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(wide).drawRect(40, 0, 80, 40, blue);
        // The same bitmap is saved at every page's cache path, three pages in all.
        for (int i = 0; i < pages; i++) {
            ManhuaGestureImageRL.saveBitmap(wide, FileUtils.getCachePath("siteA", "Blue Harbor", FileUtils.getPageFileName("Chapter 3", "" + i), context));
        }
        return intent;
    }

    static boolean rightHalf(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // A right half is 40 px wide, half of 80, with a centre pixel that is strongly blue and
        // barely red.
        return shown.getWidth() == 40 && Color.blue(middle) > 200 && Color.red(middle) < 60;
    }

    @Test
    public void wideImagesAreSplitInTwoPagesTheSameHalfFirstInBothModes() throws Exception {
        // read right to left: the right half comes first
        prefs().edit().putInt("readDirection", 1).commit();
        MangaReader reader = open(wideChapter());
        // Each of the three pages splits in two, so the chapter counts six pages.
        assertEquals("1/6", MangaReaderTest.pageLabel(reader));
        VerticalManhuaPager pager = reader.findViewById(R.id.readerPager);
        MangaReaderTest.await(() -> rightHalf(pager.currentImageView));
        assertTrue(rightHalf(pager.currentImageView));

        // readDirection 1 stays set, so scroll mode must also put the right half first.
        prefs().edit().putInt("pageAnimType", 3).putString("pageCutType", "force").commit();
        MangaReader scrolling = open(wideChapter());
        RecyclerView pages = scrolling.findViewById(R.id.readerRecycler);
        assertEquals(6, pages.getAdapter().getItemCount());
        // The holder is looked up again on every call because the recycler can rebind its views
        // while loading.
        java.util.function.Supplier<ImageView> first = () -> pages.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.recycleImageView);
        MangaReaderTest.await(() -> rightHalf(first.get()));
        assertTrue(rightHalf(first.get()));
    }

    @Test
    public void cropSavesThePickedPartAsAPicture() throws Exception {
        MangaReader reader = open(wideChapter());
        // The crop button starts CroperAc; that intent is used to build the crop screen.
        reader.findViewById(R.id.readerCrop).performClick();
        Intent crop = shadowOf(reader).getNextStartedActivity();
        assertEquals(CroperAc.class.getName(), crop.getComponent().getClassName());
        CroperAc croper = Robolectric.buildActivity(CroperAc.class, crop).setup().get();
        ViewGroup root = (ViewGroup) croper.findViewById(android.R.id.content);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        File[] saved = new File(FileUtils.getStorageDir(croper), "crop").listFiles();
        assertEquals(1, saved.length);
        // The saved name begins with the chapter name and the 1-based page: Chapter 3_1_.
        assertTrue(saved[0].getName().startsWith("Chapter 3_1_"));
        assertTrue(croper.isFinishing());
    }

    /** Starts the app with the ad-free period begun this many days ago, then opens the reader. */
    static MangaReader readerAfterAdFreeDays(int days) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The multiplication is done in long from 24L onward, so the start time sits the given
        // number of whole days in the past.
        context.getSharedPreferences("apprater", 0).edit()
                .putLong("adsfreeBeginTime", System.currentTimeMillis() - days * 24L * 3600 * 1000).commit();
        prefs().edit().putBoolean("switchToBanner", true).commit();
        // The entrance screen runs first, before the reader is opened.
        Robolectric.buildActivity(EntranceAC.class).setup();
        Site.waitFor(() -> false);
        MangaReader reader = open(MangaReaderTest.chapter(2, 0));
        Site.waitFor(() -> false);
        return reader;
    }

    @Test
    public void noAdWithinTheAdFreePeriodAndAnUnfilledAdAfterIt() throws Exception {
        // One day in: no MoPubView is added to the ad frame.
        ViewGroup adFrame = readerAfterAdFreeDays(1).findViewById(R.id.readerAdFrame);
        for (int i = 0; i < adFrame.getChildCount(); i++) {
            assertFalse(adFrame.getChildAt(i) instanceof MoPubView);
        }
        // Six days in, a MoPubView is added, but the frame and its close button stay GONE because
        // no ad fills it.
        MangaReader reader = readerAfterAdFreeDays(6);
        adFrame = reader.findViewById(R.id.readerAdFrame);
        assertTrue(adFrame.getChildAt(0) instanceof MoPubView);
        assertEquals(View.GONE, reader.findViewById(R.id.readerAdClose).getVisibility());
        assertEquals(View.GONE, adFrame.getVisibility());
    }
}
