/*
 * Tests the reading history and local-folder screens, each reached through the left menu by open.
 * History rows come from running MangaReader or from ReadHistory.update, and are checked for their
 * texts, the intents their taps start and their deletion through the action mode. A local folder
 * is added and opened through the file picker activity, whose result pick hands back by hand.
 * Site.restart between steps checks what survives a new start.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.amaze.filemanager.activities.MainActivity;
import com.android.internal.view.menu.MenuBuilder;
import com.brabevik.ireader.MangaReader;
import com.brabevik.sync.ReadHistory;
import com.zn.imanga.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HistoryAndLocalReadTest extends Site {
    /** Starts the app and opens the left menu's entry; returns the content fragment once its list is attached. */
    static Fragment open(int entry) throws Exception {
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        Site.waitFor(() -> false);
        int position = 0;
        // Finds the menu position of the entry's string id; an id not in ENTRIES runs past the
        // array and throws.
        while (MenuFragment.ENTRIES[position] != entry) {
            position++;
        }
        ((ListView) entrance.findViewById(R.id.left_menu_list)).performItemClick(null, position, position);
        Site.waitFor(() -> false);
        return entrance.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    static List<String> texts(ListView list, int row) {
        List<String> texts = new ArrayList<String>();
        // getView with no recycled view builds a fresh row, so its texts reflect the adapter's
        // current data.
        RecommendFragmentTest.collect(list.getAdapter().getView(row, null, list), texts);
        return texts;
    }

    /** Taps the item of a running action mode that has this title. */
    static void tapActionItem(com.actionbarsherlock.view.ActionMode actionMode, int title) throws Exception {
        // The platform ActionMode held in the wrapper's mode field owns the menu; items are
        // matched by title text, and every match is performed.
        Menu menu = ((ActionMode) field(actionMode, "mode")).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(SharedApplication.appContext.getString(title))) {
                ((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
            }
        }
    }

    @Test
    public void aPageReadShowsInTheHistoryAndItsRowReopensTheManga() throws Exception {
        String base = site.base();
        // Opening page 1 of Blue Harbor's Chapter 2 in the reader is what writes the history
        // record waited for below.
        Robolectric.buildActivity(MangaReader.class, new Intent(SharedApplication.appContext, MangaReader.class)
                .putExtra("chJsonUrl", base + "/siteA/chapter/blue-harbor/2.json.gz").putExtra("chName", "Chapter 2")
                .putExtra("pageId", 1).putExtra("chIndex", 1).putExtra("chCount", 3).putExtra("websites", "siteA")
                .putExtra("name", "Blue Harbor").putExtra("cover", base + "/siteA/cover/blue-harbor.png")
                .putExtra("mJLink", base + "/siteA/manga/blue-harbor.json.gz")).setup();
        Site.waitFor(() -> ReadHistory.find("Blue Harbor", "siteA") != null);

        HistoryFragment history = (HistoryFragment) open(R.string.manga_histroy);
        ListView list = history.listView;
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, history.emptyTextView.getVisibility());
        List<String> row = texts(list, 0);
        // The progress text is the read_to string followed directly by the chapter name.
        assertTrue(row.toString(), row.containsAll(List.of("Blue Harbor", "siteA",
                history.getString(R.string.read_to) + "Chapter 2")));

        // Tapping the row continues reading, with isContinueRead true; tapping its cover opens the
        // detail without it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ShadowActivity entrance = shadowOf(history.getActivity());
        Intent detail = entrance.getNextStartedActivity();
        assertEquals(ManhuaDetailAC.class.getName(), detail.getComponent().getClassName());
        assertEquals(base + "/siteA/manga/blue-harbor.json.gz", detail.getStringExtra("mJLink"));
        assertTrue(detail.getBooleanExtra("isContinueRead", false));
        list.getAdapter().getView(0, null, list).findViewById(R.id.historyMangaCover).performClick();
        assertFalse(entrance.getNextStartedActivity().getBooleanExtra("isContinueRead", false));
    }

    @Test
    public void selectedHistoryRecordsAreDeletedForGood() throws Exception {
        ReadHistory.update("Blue Harbor", "siteA", null, null, "Chapter 2", 1, 0);
        ReadHistory.update("Paper Moon", "siteA", null, null, "Chapter 1", 1, 0);
        HistoryFragment history = (HistoryFragment) open(R.string.manga_histroy);
        ListView list = history.listView;
        // A long press on the first row starts edit mode and its action mode; select all then
        // delete clears both records.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(history.editMode);
        tapActionItem(history.actionMode, R.string.iselect_all);
        tapActionItem(history.actionMode, R.string.delete);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.emptyTextView.getVisibility());
        Site.restart();
        assertTrue(ReadHistory.getRecords().isEmpty());
    }

    @Test
    public void anAddedFolderIsKeptAndOpensInTheReadersLocalMode() throws Exception {
        // Harbor holds Vol 2, with empty pages 1, 2 and 10, and an empty sibling folder Vol 10.
        File volume = new File(Environment.getExternalStorageDirectory(), "Harbor/Vol 2");
        new File(volume.getParentFile(), "Vol 10").mkdirs();
        volume.mkdirs();
        for (String page : new String[] {"1.png", "2.png", "10.png"}) {
            new File(volume, page).createNewFile();
        }
        LocalReadFragment local = (LocalReadFragment) open(R.string.local_read);
        Activity entrance = local.getActivity();
        Menu menu = shadowOf(entrance).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(entrance.getString(R.string.add))) {
                // The Add item is found by title in the options menu and dispatched as if chosen
                // from the options panel.
                entrance.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
            }
        }
        // Folder entries end in a slash; picking 2.png inside Vol 2 adds Vol 2, listed with its
        // name and path.
        pick(entrance, "Harbor/", "Vol 2/", "2.png");
        Site.waitFor(() -> false);
        ListView list = local.listView;
        assertEquals(List.of("Vol 2", volume.getPath()), texts(list, 0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        pick(entrance, "10.png");
        Intent read = shadowOf(entrance).getNextStartedActivity();
        assertEquals(MangaReader.class.getName(), read.getComponent().getClassName());
        MangaReader reader = Robolectric.buildActivity(MangaReader.class, read).setup().get();
        assertTrue(MangaReader.localMode);
        // Siblings come as Vol 2 then Vol 10, a numeric order, since plain string order would put
        // Vol 10 first; pages 1, 2, 10 in that order put 10.png at index 2.
        assertEquals(List.of(volume, new File(volume.getParentFile(), "Vol 10")), field(reader, "siblingFiles"));
        assertEquals(2, field(reader, "readingPage"));

        Site.restart();
        list = ((LocalReadFragment) open(R.string.local_read)).listView;
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(List.of("Vol 2", volume.getPath()), texts(list, 0));
    }

    /** Answers the picker the activity started: taps these entries in turn, and hands its result back. */
    static void pick(Activity starter, String... entries) {
        ShadowActivity.IntentForResult asked = shadowOf(starter).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), asked.intent.getComponent().getClassName());
        MainActivity picker = Robolectric.buildActivity(MainActivity.class, asked.intent).setup().get();
        // The folder list is taken as child 2 of the first view under the picker's content root; a
        // layout change there breaks this lookup.
        ListView folder = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        for (String entry : entries) {
            int position = 0;
            // An entry not shown in the folder makes this run past the adapter and throw.
            while (!folder.getAdapter().getItem(position).equals(entry)) {
                position++;
            }
            folder.performItemClick(null, position, position);
        }
        // After the last tap the picker must be finishing, or no result is ready to hand back.
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver results itself, so the picker's result code and intent are
        // fed to the starter here.
        shadowOf(starter).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
