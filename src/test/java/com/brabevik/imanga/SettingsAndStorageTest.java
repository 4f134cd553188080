/*
 * Robolectric tests for the settings, about and storage screens. Each test starts from
 * DownloadTest's fresh install, writes 100 KB page files where the reader looks for them, and
 * opens a screen through the left menu's settings list with openSetting. The tests click
 * preferences, feed folder picks straight into onActivityResult, and answer dialogs with confirm.
 * Work runs on background workers that report with a toast, so waitForToast or waitLong decides
 * when a move or delete has ended. Files are checked afterwards through FileUtils paths, which
 * follow the storage folder currently saved.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevik.sync.DownloadDatabase;
import com.brabevik.sync.DownloadItem;
import com.brabevik.sync.FileUtils;
import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;
import com.amaze.filemanager.activities.MainActivity;
import com.symetix.imore.AActivity;
import com.symetix.imore.OverallStorageManager;
import com.symetix.imore.SActivity;
import com.zn.imanga.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SettingsAndStorageTest extends Site {
    @Before
    public void freshInstall() throws Exception {
        // Reuses DownloadTest's setup, so these tests start from the same empty database,
        // preferences and storage.
        new DownloadTest().freshInstall();
    }

    /** Opens an entry of the left menu's settings list; returns the screen it starts. */
    static <T extends Activity> T openSetting(int title, Class<T> screen) throws Exception {
        // The entrance is given a full always-false wait before the settings entry is picked. The
        // started intent's class is checked before the screen is built from that same intent, and
        // a second wait lets the screen load its lists.
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        Site.waitFor(() -> false);
        AccountAndServicesTest.settings(entrance, title);
        Intent started = shadowOf(entrance).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        Site.waitFor(() -> false);
        return activity;
    }

    /** Writes a 100 KB page of a manga in the current storage folder. */
    static File writePage(String website, String manga, String chapter) throws Exception {
        // Page "0" of the chapter, written at the path the reader builds for it. 100 * 1024 =
        // 102400 zero bytes give the storage screen a known size.
        File page = new File(FileUtils.getCachePath(website, manga, FileUtils.getPageFileName(chapter, "0"),
                RuntimeEnvironment.getApplication()));
        assertTrue(FileUtils.writeBytes(page, new byte[100 * 1024]));
        return page;
    }

    /** Waits until a worker's last step has shown its toast on the main thread. */
    static void waitForToast(int text) throws Exception {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        // waitLong allows more time than Site.waitFor, because moves and deletes finish on a
        // worker that posts its toast last. The text is compared, so an earlier toast with other
        // words does not end the wait.
        DownloadTest.waitLong(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 is the dialog's positive button. This always acts on the most recently shown
        // dialog, so each call must follow the dialog it answers.
        dialog.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void aPreferenceChangeUpdatesItsSummary() throws Exception {
        SActivity settings = openSetting(R.string.isetting, SActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference cut = (ListPreference) fragment.findPreference("pageCutType");
        // With no value saved, the summary shows the automatic two-page cut. Setting "force" must
        // rewrite the summary through the preference's change handling.
        assertEquals(settings.getString(R.string.auto_cut_two_page), cut.getSummary());
        cut.setValue("force");
        assertEquals(settings.getString(R.string.force_cut_two_page), cut.getSummary());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheContactLinks() throws Exception {
        AActivity about = openSetting(R.string.iabout, AActivity.class);
        TextView version = (TextView) about.findViewById(R.id.versionTV);
        // The version line is the app_version_title format filled with AActivity's version name.
        assertEquals(about.getString(R.string.app_version_title, AActivity.getAppVersionName(about)), version.getText().toString());
        about.findViewById(R.id.wexinTV).performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https", browser.getData().getScheme());
    }

    @Test
    public void changingThePathMovesTheDownloadsWhereTheReaderLooks() throws Exception {
        File oldPage = writePage("siteA", "Paper Moon", "Chapter 1");
        SActivity settings = openSetting(R.string.isetting, SActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference path = fragment.findPreference("storagePath");
        // The listener is called directly. It first shows a dialog, and the folder picker is
        // started for a result only after confirm.
        path.getOnPreferenceClickListener().onPreferenceClick(path);
        confirm();
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(MainActivity.class.getName(), picker.getComponent().getClassName());
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");
        card.mkdirs();
        // the screen is rebuilt (a rotation) while the picker is open, and gets the folder at once
        SActivity rebuilt = Robolectric.buildActivity(SActivity.class).setup().get();
        rebuilt.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("folderPath", card.getPath()));
        Site.waitFor(() -> false);
        path = ((PreferenceFragment) rebuilt.getFragmentManager().findFragmentById(android.R.id.content)).findPreference("storagePath");
        assertEquals(new File(card, "symetix").getPath(), path.getSummary());
        confirm();
        DownloadTest.waitLong(() -> ShadowToast.getLatestToast() != null);

        // The path is rebuilt after the move, so getCachePath now resolves under the new folder.
        // The page must exist there and be gone from the old spot.
        File newPage = new File(FileUtils.getCachePath("siteA", "Paper Moon",
                FileUtils.getPageFileName("Chapter 1", "0"), settings));
        assertTrue(newPage.getPath().startsWith(card.getPath()));
        assertTrue(newPage.isFile() && !oldPage.exists());
    }

    @Test
    public void aMoveThatFailsSaysSoAndKeepsTheDownloads() throws Exception {
        File oldPage = writePage("siteA", "Paper Moon", "Chapter 1");
        SActivity settings = openSetting(R.string.isetting, SActivity.class);
        // the new folder already holds a file where the website's folder would go
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");
        // A plain file at card/symetix/siteA blocks creating siteA's folder, so the copy fails.
        // The app must report new_disk_full_when_moving, close its dialog and leave the page where
        // it was.
        new File(card, "symetix").mkdirs();
        assertTrue(new File(card, "symetix/siteA").createNewFile());
        settings.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("folderPath", card.getPath()));
        confirm();
        waitForToast(R.string.new_disk_full_when_moving);
        Site.waitFor(() -> false);
        assertEquals(settings.getString(R.string.new_disk_full_when_moving), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(oldPage.isFile());
    }

    @Test
    public void aFolderThatCannotTakeTheDownloadsIsNotSaved() throws Exception {
        SActivity settings = openSetting(R.string.isetting, SActivity.class);
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(settings);
        String before = prefs.getString("storagePath", null);
        // the download folder itself: the move would copy it into itself
        File downloads = new File(FileUtils.getStorageDir(settings));
        downloads.mkdirs();
        settings.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("folderPath", downloads.getPath()));
        assertEquals(before, prefs.getString("storagePath", null));
        File card = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card");
        card.mkdirs();
        // symetix is a file under card, so no storage folder can be made there.
        assertTrue(new File(card, "symetix").createNewFile());
        // the app's storage is on another volume, then on none (a null entry)
        for (String state : new String[] {android.os.Environment.MEDIA_MOUNTED, android.os.Environment.MEDIA_UNKNOWN}) {
            // Each round sets another external-storage state. ShadowToast.reset clears the
            // previous round's toast, so the check sees only this pick's not_writtable_storage
            // message, and the saved path must stay unchanged.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(state);
            ShadowToast.reset();
            settings.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("folderPath", card.getPath()));
            assertEquals(settings.getString(R.string.not_writtable_storage), ShadowToast.getTextOfLatestToast());
            assertEquals(before, prefs.getString("storagePath", null));
        }
    }

    @Test
    public void storageListsSizesWithoutDeletingAndDeletesOneManga() throws Exception {
        File page = writePage("siteA", "Paper Moon", "Chapter 1");
        OverallStorageManager storage = openSetting(R.string.storage_management, OverallStorageManager.class);
        ListView list = storage.getListView();
        Site.waitFor(() -> list.getAdapter() != null);
        // Opening the list only measures sizes: the page must still exist, and one website appears
        // in sizeList.
        assertTrue(page.isFile());
        assertEquals(1, OverallStorageManager.sizeList.size());
        // The 102400-byte page shows as formatSize(0.1f) with "MB", through the row at adapter
        // position 2.
        assertEquals(OverallStorageManager.formatSize(0.1f) + "MB",
                ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.sizeTV)).getText().toString());

        // Tapping the size area opens that website's screen, which is built from the started
        // intent. It lists the one manga, and picking it and confirming deletes its pages.
        list.getAdapter().getView(2, null, list).findViewById(R.id.sizeLL).performClick();
        Intent open = shadowOf(storage).getNextStartedActivity();
        Activity website = Robolectric.buildActivity(com.symetix.imore.SourceStorageManagerAC.class, open).setup().get();
        ListView mangas = (ListView) website.findViewById(android.R.id.list);
        assertEquals(1, mangas.getAdapter().getCount());
        mangas.performItemClick(null, 0, 0);
        confirm();
        waitForToast(R.string.delete_done);
        assertTrue(!page.exists());
    }

    @Test
    public void clearingAllCachesEmptiesTheIndexCache() throws Exception {
        File download = writePage("siteA", "Paper Moon", "Chapter 1");
        // A 1 KB file in the secondary cache dir stands for an entry of the index cache.
        File index = new File(FileUtils.getSecondaryCacheDir(RuntimeEnvironment.getApplication()), "entry");
        assertTrue(FileUtils.writeBytes(index, new byte[1024]));
        OverallStorageManager storage = openSetting(R.string.storage_management, OverallStorageManager.class);
        Site.waitFor(() -> storage.getListView().getAdapter() != null);

        // A menu item carrying only the delete title is passed in, so the screen must choose its
        // action by the title. The first choice of the dialog that follows clears all caches,
        // including downloads and the index cache.
        storage.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem().setTitle(storage.getString(R.string.delete)));
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForToast(R.string.delete_done);
        assertTrue(!index.exists() && !download.exists());
    }

    @Test
    public void clearingAllImagesKeepsFavouritesAndDownloads() throws Exception {
        File favourite = writePage("siteA", "Blue Harbor", "Chapter 1");
        File download = writePage("siteA", "Paper Moon", "Chapter 1");
        File other = writePage("siteB", "Night Train", "Chapter 1");
        // Blue Harbor is marked as a favourite and Paper Moon as a download, so their pages are
        // kept. siteB's Night Train has neither mark.
        FavoriteStore.add(new MangaInfo("Blue Harbor", "", "", "siteA", "Chapter 3", false));
        DownloadDatabase.insert(new DownloadItem("Paper Moon", "", "", "Chapter 1", "", "", "", true, "siteA"));
        OverallStorageManager storage = openSetting(R.string.storage_management, OverallStorageManager.class);
        Site.waitFor(() -> storage.getListView().getAdapter() != null);

        storage.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem().setTitle(storage.getString(R.string.delete)));
        android.app.AlertDialog choice = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The second choice clears images only: pages of favourites and downloads survive, and the
        // others are deleted.
        shadowOf(choice).clickOnItem(1);
        waitForToast(R.string.delete_done);
        assertTrue(!other.exists() && favourite.isFile() && download.isFile());
    }
}
