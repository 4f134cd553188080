/*
 * Checks the entrance screen. The launch intent resolves to EntranceAC, favourites fill
 * content_frame first, and the left menu swaps the fragment and closes itself. A first start shows
 * the database build messages before the sliding menu's touch mode is set.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zn.imanga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntranceACTest extends Site {

    @Test
    public void startsOnFavouritesAndTheLeftMenuSwitchesContent() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zn.imanga");
        // Resolved through the manifest for package com.zn.imanga, so a changed launcher entry
        // fails here.
        assertEquals(EntranceAC.class.getName(), launch.getComponent().getClassName());
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entrance.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FavoriteFragment);

        ListView menu = (ListView) entrance.findViewById(R.id.left_menu_list);
        // Seven entries, with history at position 2; the click below uses that position.
        assertEquals(7, menu.getAdapter().getCount());
        assertEquals(entrance.getString(R.string.manga_histroy), menu.getAdapter().getItem(2));
        // The menu is opened first, so the later check that it is closed shows that the click
        // closed it.
        entrance.getSlidingMenu().showMenu();
        menu.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(entrance.getFragmentManager().findFragmentById(R.id.content_frame) instanceof HistoryFragment);
        assertTrue(!entrance.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void aFirstStartShowsTheDatabaseBuildingThenDoneAndEnablesTheWholeScreenSwipe() throws Exception {
        // Only create runs here, so the screen is caught while the build-begin message is shown.
        org.robolectric.android.controller.ActivityController<EntranceAC> controller = Robolectric.buildActivity(EntranceAC.class).create();
        EntranceAC entrance = controller.get();
        java.util.List<String> texts = new java.util.ArrayList<String>();
        RecommendFragmentTest.collect(entrance.findViewById(android.R.id.content), texts);
        assertTrue(texts.toString(), texts.contains(entrance.getString(R.string.creat_db_begin)));

        controller.start().resume().visible();
        // Done once the comic DAO holds rows and the main looper has no pending work, so the done
        // message has been posted.
        Site.waitFor(() -> SharedApplication.getComicDao().count() > 0 && shadowOf(Looper.getMainLooper()).isIdle());
        texts.clear();
        RecommendFragmentTest.collect(entrance.findViewById(android.R.id.content), texts);
        assertTrue(texts.toString(), texts.contains(entrance.getString(R.string.creat_db_done)));
        assertTrue(texts.toString(), !texts.contains(entrance.getString(R.string.creat_db_begin)));
        // Read by reflection from the sliding menu; 1 is the mode the test name calls the
        // whole-screen swipe.
        assertEquals(1, HistoryAndLocalReadTest.field(entrance.getSlidingMenu(), "touchModeAbove"));
    }
}
