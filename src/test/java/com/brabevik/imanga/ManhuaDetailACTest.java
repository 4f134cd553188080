/*
 * Tests the manga detail screen against the stub site: its chapter grid and sort order, the reader
 * intent it builds for a chapter, favourites, continue reading, and falling back to the cache when
 * the site is down. open() waits until the static ManhuaDetailAC.mangaInfo is filled, so tests
 * read chapters only after the fetch has landed. assertReader checks every extra the reader needs
 * against the Blue Harbor stub. base is refreshed from the running server before each test, and
 * blueHarbor() and ironGarden() build their links from it, so they must be called after it is set.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brabevik.ireader.MangaReader;
import com.brabevik.sync.FavoriteStore;
import com.brabevik.sync.ReadHistory;
import com.zn.imanga.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManhuaDetailACTest extends Site {
    /**
     * Static so that MangaReaderTest can set it before calling blueHarbor() from outside this
     * class.
     */
    static String base;

    @Before
    public void siteBase() {
        base = site.base();
    }

    /** The intent the catalogue sends for Blue Harbor. */
    static Intent blueHarbor() {
        return new Intent(SharedApplication.appContext, ManhuaDetailAC.class)
                .putExtra("mJLink", base + "/siteA/manga/blue-harbor.json.gz").putExtra("name", "Blue Harbor")
                .putExtra("cover", base + "/siteA/cover/blue-harbor.png").putExtra("websites", "siteA")
                .putExtra("latest", "Chapter 3");
    }

    static ActivityController<ManhuaDetailAC> open(Intent intent) throws Exception {
        ActivityController<ManhuaDetailAC> detail = Robolectric.buildActivity(ManhuaDetailAC.class, intent).setup();
        Site.waitFor(() -> !ManhuaDetailAC.mangaInfo.isEmpty());
        return detail;
    }

    static View header(ManhuaDetailAC detail) {
        // The adapter's header view holds the favourite and continue-reading buttons.
        return detail.chapterAdapter.getHeaderView(0, null, detail.gridView);
    }

    static void assertReader(Intent reader, String chName, int pageId, int chIndex) {
        assertEquals(MangaReader.class.getName(), reader.getComponent().getClassName());
        assertEquals(chName, reader.getStringExtra("chName"));
        // The defaults of -1 make a missing extra fail the check instead of passing as 0.
        assertEquals(pageId, reader.getIntExtra("pageId", -1));
        assertEquals(chIndex, reader.getIntExtra("chIndex", -1));
        assertEquals(3, reader.getIntExtra("chCount", -1));
        // The chapter file number is 3 - chIndex: index 0 gives 3.json.gz and index 2 gives
        // 1.json.gz.
        assertEquals(base + "/siteA/chapter/blue-harbor/" + (3 - chIndex) + ".json.gz", reader.getStringExtra("chJsonUrl"));
        assertEquals("Blue Harbor", reader.getStringExtra("name"));
        assertEquals("siteA", reader.getStringExtra("websites"));
        assertEquals(base + "/siteA/manga/blue-harbor.json.gz", reader.getStringExtra("mJLink"));
    }

    @Test
    public void chaptersComeFromTheSiteThenFromTheCacheSortAndOpenTheReader() throws Exception {
        ManhuaDetailAC detail = open(blueHarbor()).get();
        GridView grid = detail.gridView;
        List<String> texts = RecommendFragmentTest.texts(grid);
        assertTrue(texts.toString(), texts.containsAll(List.of("Blue Harbor", "Mina Sato",
                "A harbor town and its lighthouse keepers.", "Chapter 3", "Chapter 2", "Chapter 1")));
        int first = RecommendFragmentTest.firstItem(grid);
        // In the default order the first chapter item is the newest, Chapter 3 at index 0, opened
        // on page 0.
        grid.performItemClick(null, first, first);
        assertReader(shadowOf(detail).getNextStartedActivity(), "Chapter 3", 0, 0);

        Menu menu = shadowOf(detail).getOptionsMenu();
        // Finds the ascending-order item by its title and selects it. The first item then becomes
        // Chapter 1 at index 2.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(detail.getString(R.string.asc_order))) {
                detail.onOptionsItemSelected(menu.getItem(i));
            }
        }
        first = RecommendFragmentTest.firstItem(grid);
        grid.performItemClick(null, first, first);
        assertReader(shadowOf(detail).getNextStartedActivity(), "Chapter 1", 0, 2);

        // The site is taken down and mangaInfo cleared, so the chapter count can only come from
        // the cache written by the earlier fetch.
        siteDown();
        site = null;
        ManhuaDetailAC.mangaInfo = null;
        Robolectric.buildActivity(ManhuaDetailAC.class, blueHarbor()).setup();
        // The cached count is there right after setup, before any wait.
        assertEquals(3, ManhuaDetailAC.mangaInfo.getChapterCount());
        // After a full wait the failed fetch has not replaced the cached list; the count is still
        // 3.
        Site.waitFor(() -> false);
        assertEquals(3, ManhuaDetailAC.mangaInfo.getChapterCount());
        // a manga never opened before: the failed fetch ends the loading
        ManhuaDetailAC uncached = Robolectric.buildActivity(ManhuaDetailAC.class, ironGarden()).setup().get();
        // With no cache to fall back on, the progress bar still goes GONE once the fetch fails.
        Site.waitFor(() -> uncached.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, uncached.progressBar.getVisibility());
    }

    static Intent ironGarden() {
        return new Intent(SharedApplication.appContext, ManhuaDetailAC.class)
                .putExtra("mJLink", base + "/siteA/manga/iron-garden.json.gz").putExtra("name", "Iron Garden")
                .putExtra("cover", base + "/siteA/cover/iron-garden.png").putExtra("websites", "siteA");
    }

    @Test
    public void aRelatedMangaOpenedAndLeftLeavesTheFirstDetailWhole() throws Exception {
        ActivityController<ManhuaDetailAC> first = open(blueHarbor());
        // The lifecycle calls interleave: the first screen is stopped, the related one opened and
        // paused, the first one resumed, and only then is the related one destroyed. mangaInfo is
        // a static field both screens use, so the assertion checks that the first screen still
        // opens its own Chapter 3 afterwards.
        first.pause().stop();
        ActivityController<ManhuaDetailAC> related = open(ironGarden());
        related.pause();
        first.restart().resume();
        related.stop().destroy();
        GridView grid = first.get().gridView;
        int chapter = RecommendFragmentTest.firstItem(grid);
        grid.performItemClick(null, chapter, chapter);
        assertReader(shadowOf(first.get()).getNextStartedActivity(), "Chapter 3", 0, 0);
    }

    @Test
    public void backLeavesTheChapterSelectionBeforeTheScreen() throws Exception {
        ManhuaDetailAC detail = open(blueHarbor()).get();
        // Selecting the download item puts the screen into select mode.
        detail.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem().setTitle(detail.getString(R.string.idownload)));
        assertTrue(detail.selectMode);
        // A full down-and-up back press. It must only leave select mode; the screen is not
        // finishing.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            detail.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        assertTrue(!detail.selectMode && !detail.isFinishing());
    }

    @Test
    public void favouriteToggleIsKeptAcrossARestart() throws Exception {
        ManhuaDetailAC detail = open(blueHarbor()).get();
        // The favourite button lives in the chapter grid's header; its label flips from favorite
        // to favorited.
        TextView favourite = (TextView) header(detail).findViewById(R.id.favoritBtn);
        assertEquals(detail.getString(R.string.favorite), favourite.getText().toString());
        favourite.performClick();
        assertEquals(detail.getString(R.string.favorited), favourite.getText().toString());

        Site.restart();
        // The stored favourite keeps the latest chapter that the intent's latest extra carried.
        assertEquals("Chapter 3", FavoriteStore.find("Blue Harbor", "siteA").getLatest());
        detail = open(blueHarbor()).get();
        favourite = (TextView) header(detail).findViewById(R.id.favoritBtn);
        assertEquals(detail.getString(R.string.favorited), favourite.getText().toString());
        // A second click removes the favourite, so find returns null.
        favourite.performClick();
        Site.restart();
        assertNull(FavoriteStore.find("Blue Harbor", "siteA"));
    }

    @Test
    public void continueReadingOpensTheSavedChapterAndPage() throws Exception {
        // Saves Chapter 2 at chapter index 1 and page 2, the values assertReader expects below.
        ReadHistory.update("Blue Harbor", "siteA", null, null, "Chapter 2", 1, 2);
        ActivityController<ManhuaDetailAC> opened = open(blueHarbor().putExtra("isContinueRead", true));
        // Giving the window focus is the step after which the test waits for the continue-reading
        // launch.
        opened.windowFocusChanged(true);
        Site.waitFor(() -> shadowOf(opened.get()).peekNextStartedActivity() != null);
        assertReader(shadowOf(opened.get()).getNextStartedActivity(), "Chapter 2", 2, 1);

        TextView continueButton = (TextView) header(opened.get()).findViewById(R.id.continueReadBtn);
        // The button label ends with the saved chapter's name.
        assertTrue(continueButton.getText().toString().endsWith(" Chapter 2"));
        continueButton.performClick();
        assertReader(shadowOf(opened.get()).getNextStartedActivity(), "Chapter 2", 2, 1);
        // a saved chapter the site no longer lists: as without history
        ReadHistory.update("Blue Harbor", "siteA", null, null, "Chapter 9", 8, 4);
        continueButton.performClick();
        assertReader(shadowOf(opened.get()).getNextStartedActivity(), "Chapter 1", 0, 2);
    }

    @Test
    public void aLongGzippedAnswerKeepsItsMultiByteText() throws Exception {
        // Two characters, each three bytes in UTF-8, repeated 20000 times: 40000 characters and
        // 120000 bytes. The gunzipped text must still match exactly, multi-byte sequences
        // included.
        String text = "\u6f2b\u753b".repeat(20000);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(bytes)) {
            gzip.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        assertTrue(text.equals(com.brabevik.helper.AndroidUtils.gunzipBytes(bytes.toByteArray())));
    }
}
