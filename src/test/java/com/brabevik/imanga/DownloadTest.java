/*
 * Drives downloads end to end under Robolectric. Chapters of a sample manga are queued from its
 * detail screen, and the test waits in real time for DownloadDatabase's engine to fetch the pages.
 * It then checks the page files on disk, the progress callbacks, and the download list, chapter
 * list and delete dialogs. DownloadDatabase is static shared state, so freshInstall runs around
 * every test and also mid-test to act as a restart. queueAll feeds the detail screen, waitLong
 * polls, page names the expected file, and openDownloads, rowText and confirmDelete drive the list
 * screens.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevik.sync.ChapterQueueItem;
import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.DownloadListener;
import com.brabevik.sync.FileUtils;
import com.zn.imanga.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends Site {
    /**
     * Each test is a fresh install: the engine left running by the one before stops, and the
     * download list is read again from the new files.
     */
    @Before
    @After
    public void freshInstall() throws Exception {
        // Pause first, then poll isRunning, so no worker is still writing files or items when the
        // cached list is dropped.
        DownloadDatabase.pauseDownload();
        while (DownloadDatabase.isRunning()) Thread.sleep(10);
        // The static items field is reached by reflection and set to null; without this the
        // previous test's items would still be listed.
        java.lang.reflect.Field items = DownloadDatabase.class.getDeclaredField("items");
        items.setAccessible(true);
        items.set(null, null);
    }

    /** Opens the detail of a sample manga, selects all its chapters in download mode and begins. */
    static ManhuaDetailAC queueAll(String name, String slug) throws Exception {
        // The extras point at files on the local server, e.g. slug paper-moon gives site.base() +
        // /siteA/manga/paper-moon.json.gz and the matching cover PNG.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ManhuaDetailAC.class)
                .putExtra("mJLink", site.base() + "/siteA/manga/" + slug + ".json.gz")
                .putExtra("name", name).putExtra("cover", site.base() + "/siteA/cover/" + slug + ".png")
                .putExtra("websites", "siteA");
        ManhuaDetailAC activity = Robolectric.buildActivity(ManhuaDetailAC.class, detail).setup().get();
        // The buttons below act on the loaded chapter list, so the test first waits until the
        // static mangaInfo holds at least one chapter.
        waitLong(() -> ManhuaDetailAC.mangaInfo != null && ManhuaDetailAC.mangaInfo.getChapterCount() > 0);
        // The download menu item is matched by its title, so a RoboMenuItem carrying that title
        // switches the screen into download mode.
        activity.onOptionsItemSelected(new RoboMenuItem().setTitle(activity.getString(R.string.idownload)));
        activity.selectAllButton.performClick();
        activity.beginDownloadButton.performClick();
        return activity;
    }

    /** Waits for downloads, which take real time: up to 50 rounds of Site.waitFor. */
    static void waitLong(java.util.function.BooleanSupplier done) throws Exception {
        // Stops as soon as the condition holds; if it never does, it returns silently after 50
        // rounds and the caller's assertions report the failure.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) Site.waitFor(done);
    }

    static File page(String name, String chapter, int page) {
        // Same path the reader reads: the page number is turned into a string, so page 0 of
        // Chapter 1 is the file FileUtils names for Chapter 1 and "0".
        return new File(FileUtils.getCachePath("siteA", name, FileUtils.getPageFileName(chapter, String.valueOf(page)),
                RuntimeEnvironment.getApplication()));
    }

    @Test
    public void queuedChaptersAreDownloadedToTheReadersPageFiles() throws Exception {
        // Synchronized because listener calls and the test thread's reads may overlap.
        final List<String> progress = java.util.Collections.synchronizedList(new ArrayList<String>());
        DownloadDatabase.setListener(new DownloadListener() {
            // Each callback is kept as position:done, so the last one for the item at position 0
            // reads 0:7 when all seven pages are done.
            public void onDownloadProgress(int done, int position) { progress.add(position + ":" + done); }
            public void onProgress(int chapterIndex, int done, int total) { }
        });
        queueAll("Paper Moon", "paper-moon");
        // Seven callbacks match Paper Moon's page total over its two chapters, as the comparison
        // with getProgress()[1] below confirms.
        waitLong(() -> DownloadDatabase.getCount() == 1 && progress.size() == 7);
        DownloadItem item = DownloadDatabase.findItem("Paper Moon", "siteA");
        assertEquals(2, item.getChapters().size());
        for (ChapterQueueItem chapter : item.getChapters()) {
            // getProgress()[1] is the chapter's page total, so every page from 0 to total - 1 must
            // exist as a file.
            for (int p = 0; p < chapter.getProgress()[1]; p++) {
                assertTrue(page("Paper Moon", chapter.getName(), p).isFile());
            }
        }
        assertEquals(item.getProgress()[1], progress.size());
        assertEquals("0:" + item.getProgress()[1], progress.get(progress.size() - 1));
    }

    /** Starts the app and opens the download list from the left menu. */
    static DownloadFragment openDownloads(EntranceAC entrance) throws Exception {
        // A condition that never holds makes waitFor spend its whole wait, giving the entrance
        // screen's startup work time to finish before the click.
        Site.waitFor(() -> false);
        ((ListView) entrance.findViewById(R.id.left_menu_list)).performItemClick(null, 3, 3);
        Site.waitFor(() -> false);
        // Entry 3 of the left menu puts the download list in content_frame; the cast fails if
        // another fragment is there.
        return (DownloadFragment) entrance.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String rowText(DownloadFragment list, int row, int id) {
        // Data row 0 sits at list position row + 1, the same offset the clicks at position 1 in
        // the tests use.
        return ((TextView) list.listView.getAdapter().getView(row + 1, null, list.listView).findViewById(id)).getText().toString();
    }

    /** Ticks or unticks "delete the images too" in the open delete dialog and confirms. */
    static void confirmDelete(boolean images) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.notShowAgain)).setChecked(images);
        // The checkbox with id notShowAgain is the images box in this dialog; the positive button
        // then runs the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void downloadListPausesAndResumesAndShowsProgress() throws Exception {
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        // A hand-built item with one queued chapter goes straight into the database, bypassing the
        // detail screen.
        DownloadItem item = new DownloadItem("Iron Garden", "", "", "Chapter 1", "", "", "", true, "siteA");
        item.getChapters().add(new ChapterQueueItem("Chapter 1", site.base() + "/siteA/chapter/iron-garden/1.json.gz", 0, 1));
        DownloadDatabase.insert(item);
        DownloadFragment list = openDownloads(entrance);
        assertEquals(entrance.getString(R.string.dl_status_waiting), rowText(list, 0, R.id.dlMangaStatus));

        // The Download controll item toggles: this first call pauses, the second one below
        // resumes.
        list.onOptionsItemSelected(new RoboMenuItem().setTitle("Download controll"));
        assertEquals(entrance.getString(R.string.dl_status_paused), rowText(list, 0, R.id.dlMangaStatus));
        // After a full wait while paused, no page has been counted as done.
        Site.waitFor(() -> false);
        assertEquals(0, item.getProgress()[0]);

        list.onOptionsItemSelected(new RoboMenuItem().setTitle("Download controll"));
        // The first row's progress text is read at each poll; 3/3 means three of three pages, the
        // last being page index 2.
        TextView ring = (TextView) list.listView.getChildAt(1).findViewById(R.id.dlProgressTv);
        waitLong(() -> "3/3".equals(ring.getText().toString()));
        assertEquals("3/3", ring.getText().toString());
        assertTrue(page("Iron Garden", "Chapter 1", 2).isFile());
    }

    @Test
    public void downloadListAfterARestartDeletesWithImages() throws Exception {
        queueAll("Paper Moon", "paper-moon");
        // Waiting for isDone means no download is still writing when the restart below clears
        // state.
        waitLong(() -> DownloadDatabase.getCount() == 1 && DownloadDatabase.getItem(0).isDone());
        freshInstall();
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        DownloadFragment list = openDownloads(entrance);
        assertEquals("Paper Moon", rowText(list, 0, R.id.dlMangaName));
        assertEquals("siteA", rowText(list, 0, R.id.dlWebsite));

        // A long press and then a tap on list position 1 mark the first download, so the delete
        // dialog acts on it.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, list.listView.getChildAt(1), 1, 1);
        list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
        list.showDeleteDialog();
        confirmDelete(true);
        // The count is polled rather than read at once, as the delete may finish after the click
        // returns.
        waitLong(() -> DownloadDatabase.getCount() == 0);
        assertEquals(0, DownloadDatabase.getCount());
        assertTrue(!page("Paper Moon", "Chapter 1", 0).exists());
    }

    @Test
    public void chaptersOfADownloadOpenTheReaderAndDeleteWithoutImages() throws Exception {
        queueAll("Paper Moon", "paper-moon");
        waitLong(() -> DownloadDatabase.getCount() == 1 && DownloadDatabase.getItem(0).isDone());
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        DownloadFragment list = openDownloads(entrance);
        list.listView.performItemClick(list.listView.getChildAt(1), 1, 1);
        // Robolectric records but does not start activities, so the recorded intent is used to
        // build DlChAc here.
        Intent open = shadowOf(entrance).getNextStartedActivity();
        DlChAc chapters = Robolectric.buildActivity(DlChAc.class, open).setup().get();
        Site.waitFor(() -> chapters.listView.getAdapter() != null);
        assertEquals(2, chapters.listView.getAdapter().getCount());

        // List position 1 holds Chapter 1, as the reader's chName extra confirms.
        chapters.listView.performItemClick(null, 1, 1);
        Intent reader = shadowOf(chapters).getNextStartedActivity();
        assertEquals(com.brabevik.ireader.MangaReader.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getBooleanExtra("fromDownload", false));
        assertEquals("Chapter 1", reader.getStringExtra("chName"));
        assertEquals("siteA", reader.getStringExtra("websites"));

        chapters.listView.getOnItemLongClickListener().onItemLongClick(chapters.listView, null, 1, 1);
        chapters.listView.performItemClick(chapters.listView.getChildAt(1), 1, 1);
        chapters.showDeleteDialog();
        confirmDelete(false);
        // Deleting without images drops Chapter 1 from the item but leaves its page files on disk.
        Site.waitFor(() -> false);
        assertEquals(1, DownloadDatabase.getItem(0).getChapters().size());
        assertTrue(page("Paper Moon", "Chapter 1", 0).isFile());
    }

    @Test
    public void detailDeletesDownloadedChaptersAndAsksForASelection() throws Exception {
        ManhuaDetailAC detail = queueAll("Paper Moon", "paper-moon");
        waitLong(() -> DownloadDatabase.getCount() == 1 && DownloadDatabase.getItem(0).isDone());
        detail.selectAllButton.performClick();
        detail.beginDownloadButton.performClick();
        // With both chapters already downloaded, begin queues nothing and shows the ipls_select
        // toast.
        assertEquals(detail.getString(R.string.ipls_select), ShadowToast.getTextOfLatestToast());

        detail.selectAllButton.performClick();
        // A chapter still waiting to download makes the delete refuse with the being downloaded
        // toast; once it is removed, the second delete goes through.
        ChapterQueueItem waiting = new ChapterQueueItem("Chapter 3", "", 0, 2);
        DownloadDatabase.getItem(0).getChapters().add(waiting);
        detail.deleteButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("being downloaded"));
        DownloadDatabase.getItem(0).getChapters().remove(waiting);
        detail.deleteButton.performClick();
        // Both the database and the detail screen's downloadedIndexes must empty before the files
        // are checked.
        waitLong(() -> DownloadDatabase.getCount() == 0 && detail.downloadedIndexes.isEmpty());
        assertEquals(0, DownloadDatabase.getCount());
        assertTrue(!page("Paper Moon", "Chapter 1", 0).exists() && !page("Paper Moon", "Chapter 2", 0).exists());
        assertTrue(detail.downloadedIndexes.isEmpty());
    }

    @Test
    public void aFailedChapterLeavesTheBatchWhichStillFinishes() throws Exception {
        ManhuaDetailAC detail = queueAll("Broken Spine", "broken-spine");
        // The chapter that fails is dropped from the item, yet the batch still reaches isDone,
        // keeping only Chapter 1.
        waitLong(() -> DownloadDatabase.getCount() == 1 && DownloadDatabase.getItem(0).isDone());
        DownloadItem item = DownloadDatabase.getItem(0);
        assertEquals(1, item.getChapters().size());
        assertEquals("Chapter 1", item.getChapters().get(0).getName());
        // downloadedIndexes holds only index 1, the one given to Chapter 1, and that chapter's
        // pages through index 2 exist.
        assertEquals(java.util.Arrays.asList(1), detail.downloadedIndexes);
        assertTrue(page("Broken Spine", "Chapter 1", 2).isFile());
    }
}
