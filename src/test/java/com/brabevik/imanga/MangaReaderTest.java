/*
 * Drives the reader activity under Robolectric against the stub site that Site serves. Each test
 * builds the reader from the intent the detail screen would send for one of Blue Harbor's three
 * chapters. chapter() first loads the manga JSON into the static ManhuaDetailAC.mangaInfo, so
 * every later getChapterUrl or getChapterName call reads that shared state. Pages load on other
 * threads, so each step waits through await() for a visible effect, such as the loading bar going
 * GONE or the page label changing, before it asserts. Tests that take the site down start a new
 * server in a finally block, so later tests still find one.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.brabevik.ireader.MangaReader;
import com.brabevik.model.ChapterInfo;
import com.brabevik.model.PageList;
import com.brabevik.sync.ReadHistory;
import com.brabevik.sync.ReadRecord;
import com.brabevik.sync.FileUtils;
import com.zn.imanga.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class MangaReaderTest extends Site {
    /** The extras the detail screen sends for chapter index of blue-harbor (3 chapters, newest first). */
    static Intent chapter(int index, int pageId) throws Exception {
        // Chapter indices count from the newest chapter: index 0 is Chapter 3 and index 2 is
        // Chapter 1, as the cache file names in the tests show. The stub JSON holds a {base}
        // placeholder, which is swapped for the running server's base URL so that every link
        // resolves against it.
        ManhuaDetailAC.mangaInfo = new ChapterInfo(new String(Files.readAllBytes(Paths.get("stubs/site/data/siteA/manga/blue-harbor.json")))
                .replace("{base}", SharedApplication.configBaseUrl));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MangaReader.class);
        intent.putExtra("chJsonUrl", ManhuaDetailAC.mangaInfo.getChapterUrl(index));
        intent.putExtra("chName", ManhuaDetailAC.mangaInfo.getChapterName(index));
        // pageId is the zero-based page to open on, so chapter(2, 1) opens Chapter 1 on its second
        // page, which the label shows as 2/3.
        intent.putExtra("pageId", pageId);
        intent.putExtra("chIndex", index);
        // The count is fixed at 3 to match the stub manga; it is not read from mangaInfo.
        intent.putExtra("chCount", 3);
        intent.putExtra("websites", "siteA");
        intent.putExtra("name", "Blue Harbor");
        intent.putExtra("cover", SharedApplication.configBaseUrl + "/siteA/cover/blue-harbor.png");
        intent.putExtra("mJLink", SharedApplication.configBaseUrl + "/siteA/manga/blue-harbor.json.gz");
        return intent;
    }

    /** Site.waitFor, longer: page loads run on the image loader's own threads. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Calls Site.waitFor at most ten times and stops as soon as done holds. It returns quietly
        // when time runs out and leaves the next assertion to report the failure.
        for (int i = 0; i < 10 && !done.getAsBoolean(); i++) {
            Site.waitFor(done);
        }
    }

    static String pageLabel(MangaReader reader) {
        // The label reads current/total with a 1-based current page, for example 2/3 for page
        // index 1 of three.
        return ((TextView) reader.findViewById(R.id.readerPageInfo)).getText().toString();
    }

    @Test
    public void opensChapterFromSiteAtPageId() throws Exception {
        // Index 2 is Chapter 1, which has three pages, opened at page index 1.
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, chapter(2, 1)).setup().get();
        View bar = reader.findViewById(R.id.readerLoadingBar);
        await(() -> bar.getVisibility() == View.GONE);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("2/3", pageLabel(reader));
        // All three pages are cached even though only the second is on screen, so the reader
        // fetches the whole chapter and stores each page under site, manga name and page file
        // name.
        for (int i = 0; i < 3; i++) {
            assertTrue(new File(FileUtils.getCachePath("siteA", "Blue Harbor", FileUtils.getPageFileName("Chapter 1", "" + i), reader)).exists());
        }
    }

    /** A swipe over the page shown, from x0 to x1, as a finger does it. */
    static void swipe(MangaReader reader, float x0, float x1) {
        // Only the view tagged page2 is touched, so this helper suits tests that sit on the third
        // page. The three events share downTime t, come 30 ms apart at a fixed y of 500, and the
        // move lands halfway between x0 and x1.
        View page = ((com.brabevik.ireader.VerticalManhuaPager) reader.findViewById(R.id.readerPager)).findViewWithTag("page2");
        long t = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, 500, 0));
    }

    @Test
    public void pagingPastTheLastPageOpensTheNextChapter() throws Exception {
        // Chapter 1 is opened at its last page, index 2 of three.
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, chapter(2, 2)).setup().get();
        View bar = reader.findViewById(R.id.readerLoadingBar);
        await(() -> bar.getVisibility() == View.GONE);
        assertEquals("3/3", pageLabel(reader));
        // A leftward swipe from x 700 to x 100 over the last page asks for the page after it.
        swipe(reader, 700, 100);
        // Both conditions are awaited because the title can change before the new chapter's pages
        // have loaded.
        await(() -> "Chapter 2".equals(title(reader)) && bar.getVisibility() == View.GONE);
        assertEquals("Chapter 2", title(reader));
        // Chapter 2 has four pages and opens on its first.
        assertEquals("1/4", pageLabel(reader));
        // The next button moves one chapter further, from Chapter 2 to Chapter 3.
        reader.findViewById(R.id.readerNextButton).performClick();
        await(() -> "Chapter 3".equals(title(reader)));
        assertEquals("Chapter 3", title(reader));
    }

    static String title(MangaReader reader) {
        return ((TextView) reader.findViewById(R.id.readerTitle)).getText().toString();
    }

    @Test
    public void readingRecordIsSavedAndReopensThere() throws Exception {
        // volumnKeyOn is written before the reader is built; the volume-key step below depends on
        // it being on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("volumnKeyOn", true).commit();
        ActivityController<MangaReader> controller = Robolectric.buildActivity(MangaReader.class, chapter(1, 0)).setup();
        MangaReader reader = controller.get();
        await(() -> reader.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        // Volume down turns one page forward, from 1/4 to 2/4 in Chapter 2.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        await(() -> "2/4".equals(pageLabel(reader)));
        // The record is read only after the activity is paused, stopped and destroyed, so closing
        // the reader is what this test counts on to save it.
        controller.pause().stop().destroy();
        ReadRecord record = ReadHistory.find("Blue Harbor", "siteA");
        assertEquals("Chapter 2", record.getChapterName());
        // The saved page index is zero-based: 1 here matches the label 2/4.
        assertEquals(1, record.getPageIndex());
        // Reopening with the saved index must land on the same page.
        MangaReader again = Robolectric.buildActivity(MangaReader.class, chapter(1, record.getPageIndex())).setup().get();
        await(() -> again.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        assertEquals("2/4", pageLabel(again));
    }

    /** Keeps the page list of chapter 3 as a fetch or a download leaves it; returns the list. */
    static String cachePageList(Intent intent) throws Exception {
        // Chapter 3's page list, with {base} replaced so its page links point at the running
        // server.
        String json = new String(Files.readAllBytes(Paths.get("stubs/site/data/siteA/chapter/blue-harbor/3.json"))).replace("{base}", SharedApplication.configBaseUrl);
        java.io.ByteArrayOutputStream gz = new java.io.ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream, which writes the gzip trailer before
        // toByteArray reads the bytes; reading inside the block would give a truncated archive.
        try (java.util.zip.GZIPOutputStream out = new java.util.zip.GZIPOutputStream(gz)) {
            out.write(json.getBytes("UTF-8"));
        }
        // The file is stored under the chapter's chJsonUrl, the same key the reader uses, so the
        // reader finds the list without asking the site.
        FileUtils.saveFile(RuntimeEnvironment.getApplication(), intent.getStringExtra("chJsonUrl"), gz.toByteArray());
        // Returns the plain JSON so callers can count its pages with PageList.
        return json;
    }

    @Test
    public void failedPageShowsFailureAndRetryLoadsIt() throws Exception {
        // Chapter 3's page list is cached before the site goes down, so the reader gets its list
        // but every page fetch fails.
        Intent intent = chapter(0, 0);
        cachePageList(intent);
        siteDown();
        try {
            MangaReader reader = Robolectric.buildActivity(MangaReader.class, intent).setup().get();
            com.brabevik.ireader.VerticalManhuaPager pager = reader.findViewById(R.id.readerPager);
            ViewGroup page = pager.findViewWithTag("page0");
            // Child 1 of a page view is the face that shows when the page fails; the test waits
            // for it to become visible.
            View failedFace = page.getChildAt(1);
            await(() -> failedFace.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, failedFace.getVisibility());
            // The loading bar stays visible while the page has failed.
            assertEquals(View.VISIBLE, reader.findViewById(R.id.readerLoadingBar).getVisibility());
            // restart() returns a new server, which replaces the field so that the finally block
            // stops the right one.
            site = site.restart();
            // on mobile data the retry asks first, once
            network(android.net.ConnectivityManager.TYPE_MOBILE);
            failedFace.performClick();
            // button1 is the positive button. Accepting stores allowReadInMobile as true, which
            // the next line checks.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertTrue(PreferenceManager.getDefaultSharedPreferences(reader).getBoolean("allowReadInMobile", false));
            await(() -> pager.currentImageView.getDrawable() != null);
            assertNotNull(pager.currentImageView.getDrawable());
            // After a successful retry the face is INVISIBLE rather than GONE.
            assertEquals(View.INVISIBLE, failedFace.getVisibility());

            // a page given up on before its view was made shows the failure too
            reader.findViewById(R.id.readerPages).performClick();
            // Position and id 2 pick the third thumbnail, page index 2.
            popupGrid().performItemClick(null, 2, 2);
            View lastFailed = ((ViewGroup) pager.findViewWithTag("page2")).getChildAt(1);
            await(() -> lastFailed.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, lastFailed.getVisibility());
            // another chapter of as many pages gets its own tries
            reader.findViewById(R.id.readerChapters).performClick();
            // The chapter grid lists the newest chapter first, so item 2 is Chapter 1, which has
            // as many pages (three) as Chapter 3.
            popupGrid().performItemClick(null, 2, 2);
            await(() -> "Chapter 1".equals(title(reader)) && pager.currentImageView.getDrawable() != null);
            assertNotNull(pager.currentImageView.getDrawable());
        } finally {
            // The current server is stopped and a new one started whether or not the assertions
            // passed, so later tests still have a site.
            site.stop();
            site = Site.startServer();
        }
    }

    @Test
    public void downloadedChapterOpensWithTheSiteDown() throws Exception {
        // fromDownload marks the chapter as downloaded, so the reader must work from the files
        // saved below.
        Intent intent = chapter(0, 0).putExtra("fromDownload", true);
        String json = cachePageList(intent);
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Any decodable bitmap will do. One is saved at each page's cache path, and the count
        // comes from the same page list the reader gets.
        android.graphics.Bitmap page = android.graphics.Bitmap.createBitmap(30, 42, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < new PageList(json).size(); i++) {
            com.brabevik.ireader.ManhuaGestureImageRL.saveBitmap(page, FileUtils.getCachePath("siteA", "Blue Harbor", FileUtils.getPageFileName("Chapter 3", "" + i), context));
        }
        siteDown();
        try {
            MangaReader reader = Robolectric.buildActivity(MangaReader.class, intent).setup().get();
            com.brabevik.ireader.VerticalManhuaPager pager = reader.findViewById(R.id.readerPager);
            await(() -> pager.currentImageView != null && pager.currentImageView.getDrawable() != null);
            assertNotNull(pager.currentImageView.getDrawable());
            // With every page on disk, the bar hides and the label reads 1/3 even though the site
            // is down.
            assertEquals(View.GONE, reader.findViewById(R.id.readerLoadingBar).getVisibility());
            assertEquals("1/3", pageLabel(reader));
        } finally {
            // A new server is started for later tests even if an assertion failed.
            site = Site.startServer();
        }
    }

    @Test
    public void scrollModeEndOpensTheNextChapter() throws Exception {
        // pageAnimType 3 is written before the reader is built, so the reader opens in scroll mode
        // and uses the RecyclerView column.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pageAnimType", 3).commit();
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, chapter(2, 0)).setup().get();
        android.support.v7.widget.RecyclerView pages = reader.findViewById(R.id.readerRecycler);
        await(() -> reader.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, pages.getVisibility());
        // One adapter item per page: three for Chapter 1.
        assertEquals(3, pages.getAdapter().getItemCount());
        android.widget.ImageView first = pages.getChildAt(0).findViewById(R.id.recycleImageView);
        // The wait ends only when the first item holds a decoded bitmap.
        await(() -> first.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        assertTrue(first.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Two scrolls of 100000 px, each waited out until the list is idle, are far longer than
        // the chapter, so the end of the column is reached and the reader moves on to Chapter 2.
        for (int stop = 0; stop < 2; stop++) {
            pages.smoothScrollBy(0, 100000);
            await(() -> pages.getScrollState() == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE);
        }
        await(() -> "Chapter 2".equals(title(reader)));
        assertEquals("Chapter 2", title(reader));
    }

    @Test
    public void chapterListOpensAChapterAndThumbnailsJumpToAPage() throws Exception {
        // Index 1 is Chapter 2, which has four pages.
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, chapter(1, 0)).setup().get();
        await(() -> reader.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        reader.findViewById(R.id.readerPages).performClick();
        // The thumbnail jump takes effect at once, with no wait: item 2 gives 3/4.
        popupGrid().performItemClick(null, 2, 2);
        assertEquals("3/4", pageLabel(reader));
        reader.findViewById(R.id.readerChapters).performClick();
        android.widget.GridView chapters = popupGrid();
        // The chapter popup lists all three chapters.
        assertEquals(3, chapters.getAdapter().getCount());
        // Item 0 is the newest chapter, Chapter 3, which has three pages.
        chapters.performItemClick(null, 0, 0);
        await(() -> "1/3".equals(pageLabel(reader)));
        assertEquals("Chapter 3", title(reader));
        assertEquals("1/3", pageLabel(reader));
    }

    @Test
    public void aPageListAnsweredAfterAnotherChapterWasChosenIsOnlyCached() throws Exception {
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, chapter(2, 0)).setup().get();
        await(() -> reader.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        // Chapter 2 (4 pages), then Chapter 3 (3 pages) before either page list is answered
        for (int index : new int[] {1, 0}) {
            reader.findViewById(R.id.readerChapters).performClick();
            popupGrid().performItemClick(null, index, index);
        }
        String second = ManhuaDetailAC.mangaInfo.getChapterUrl(1), third = ManhuaDetailAC.mangaInfo.getChapterUrl(0);
        // Both lists are written to local storage, including Chapter 2's, even though that chapter
        // was superseded.
        await(() -> FileUtils.readLocalFile(reader, second) != null && FileUtils.readLocalFile(reader, third) != null);
        // A full wait on a condition that never holds gives a late Chapter 2 answer time to take
        // over the screen if it were going to.
        Site.waitFor(() -> false);
        // The last choice wins: Chapter 3 is shown from its first page.
        assertEquals("Chapter 3", title(reader));
        assertEquals("1/3", pageLabel(reader));
        // Each cached list keeps its own page count: four for Chapter 2 and three for Chapter 3.
        assertEquals(4, new PageList(FileUtils.readLocalFile(reader, second)).size());
        assertEquals(3, new PageList(FileUtils.readLocalFile(reader, third)).size());
    }

    static android.widget.GridView popupGrid() {
        // Reads the content view of the latest popup window. Both the thumbnail popup and the
        // chapter popup are GridViews, so the same helper serves both.
        return (android.widget.GridView) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Reads chapter index of blue-harbor to the page given (from 0), bookmarks it and closes the reader. */
    static void bookmark(int index, int page) throws Exception {
        // The reader opens at page 0, and the thumbnail popup then moves it to the wanted page.
        ActivityController<MangaReader> controller = Robolectric.buildActivity(MangaReader.class, chapter(index, 0)).setup();
        MangaReader reader = controller.get();
        await(() -> reader.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        reader.findViewById(R.id.readerPages).performClick();
        popupGrid().performItemClick(null, page, page);
        reader.findViewById(R.id.readerBookmark).performClick();
        // The toast text is built from the chapter title and the 1-based page number.
        assertEquals(reader.getString(R.string.reader_bookmarked, title(reader), page + 1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The reader is closed so that the next bookmark, or the detail screen, starts fresh.
        controller.pause().stop().destroy();
    }

    /** The detail screen's bookmark button opens the list of its reading record's bookmarks. */
    static ManhuaBMark bookmarks() throws Exception {
        // blueHarbor() builds its URLs from the static ManhuaDetailACTest.base. That class's
        // @Before does not run for this test class, so base is set here.
        ManhuaDetailACTest.base = site.base();
        ManhuaDetailAC detail = ManhuaDetailACTest.open(ManhuaDetailACTest.blueHarbor()).get();
        detail.poppyView.findViewById(R.id.bookmarkMangaBtn).performClick();
        // The bookmark list is built from the intent the detail screen started.
        return Robolectric.buildActivity(ManhuaBMark.class, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPageBookmarkedInTheReaderOpensFromTheListAndIsKept() throws Exception {
        // Bookmarks the third page (index 2) of Chapter 2.
        bookmark(1, 2);
        ManhuaBMark marks = bookmarks();
        android.widget.ListView list = marks.findViewById(R.id.bookmarkList);
        // Texts 1 and 2 of row 0 are the chapter and the page, and the page is shown 1-based.
        assertEquals(java.util.List.of("Chapter 2", "Page 3"), HistoryAndLocalReadTest.texts(list, 0).subList(1, 3));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Follows the intent the list started, which must reopen Chapter 2 at 3/4.
        MangaReader opened = Robolectric.buildActivity(MangaReader.class,
                org.robolectric.Shadows.shadowOf(marks).getNextStartedActivity()).setup().get();
        await(() -> opened.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        assertEquals("Chapter 2", title(opened));
        assertEquals("3/4", pageLabel(opened));

        // A second bookmark: Chapter 3, page index 1.
        bookmark(0, 1);
        Site.restart();
        marks = bookmarks();
        list = marks.findViewById(R.id.bookmarkList);
        assertEquals(2, list.getAdapter().getCount());
        // A long press on row 0 starts the action mode. The delete item is then built as a
        // RoboMenuItem titled with the delete string and wrapped in a MenuItem.
        marks.onItemLongClick(list, null, 0, 0);
        new BookmarkActionModeCallback(marks).onActionItemClicked(null, new MenuItem(
                new org.robolectric.fakes.RoboMenuItem().setTitle(marks.getString(R.string.delete))));
        Site.restart();
        list = bookmarks().findViewById(R.id.bookmarkList);
        // The remaining row is Chapter 3, Page 2, so the row deleted was the Chapter 2 bookmark.
        assertEquals(java.util.List.of("Chapter 3", "Page 2"), HistoryAndLocalReadTest.texts(list, 0).subList(1, 3));
    }

    @Test
    public void onMobileDataTheFirstPageFetchAsksFirst() throws Exception {
        // The network type is set to mobile before the reader is built, so the first page fetch
        // asks first.
        network(android.net.ConnectivityManager.TYPE_MOBILE);
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, chapter(2, 0)).setup().get();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // button2 declines. After a full wait no page file exists, and the bar stays up.
        asked.findViewById(android.R.id.button2).performClick();
        Site.waitFor(() -> false);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.readerLoadingBar).getVisibility());
        assertTrue(!new File(FileUtils.getCachePath("siteA", "Blue Harbor", FileUtils.getPageFileName("Chapter 1", "0"), reader)).exists());

        // Declining stores nothing, so a new reader asks again with a new dialog.
        MangaReader again = Robolectric.buildActivity(MangaReader.class, chapter(2, 0)).setup().get();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != asked);
        android.app.Dialog askedAgain = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(askedAgain != asked);
        // This time the user accepts and the chapter loads.
        askedAgain.findViewById(android.R.id.button1).performClick();
        await(() -> again.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.readerLoadingBar).getVisibility());
        // After that acceptance another chapter loads without asking: the latest dialog is still
        // the one already answered.
        MangaReader allowed = Robolectric.buildActivity(MangaReader.class, chapter(1, 0)).setup().get();
        await(() -> allowed.findViewById(R.id.readerLoadingBar).getVisibility() == View.GONE);
        assertTrue(askedAgain == org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
