/*
 * Robolectric tests for the catalogue opened from the left menu, its section screen and its
 * first-run guides. openCatalogue starts EntranceAC, taps the first left-menu entry and returns
 * the laid-out grid. texts and collect turn every adapter cell into the strings it shows, and
 * SearchTest reuses collect for its result rows. firstItem finds the first cell backed by an item,
 * telling manga cells from section headers, whose getItem is null. The tests share the served site
 * and static app state inherited from Site, and one test resets the site and the catalogue cache
 * itself.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest extends Site {
    /** Starts the app and opens the catalogue from the left menu; returns its grid once it shows. */
    static GridView openCatalogue(ActivityController<EntranceAC> controller) throws Exception {
        // setup() runs the activity through create, start and resume. The always-false wait that
        // follows is a plain pause for waitFor's whole span, so startup work can finish before the
        // menu is touched.
        EntranceAC entrance = controller.setup().get();
        Site.waitFor(() -> false);
        ListView menu = (ListView) entrance.findViewById(R.id.left_menu_list);
        menu.performItemClick(null, 0, 0);
        // findViewById gives null until the fragment's view is attached, and the adapter comes
        // later still, so both are polled. grid is looked up again on each check rather than held.
        Site.waitFor(() -> grid(entrance) != null && grid(entrance).getAdapter() != null);
        GridView grid = grid(entrance);
        assertNotNull(grid.getAdapter());
        // An exact 1080 by 1920 size lets the grid measure and place its cells as on a phone
        // screen before the tests read or click them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    static GridView grid(EntranceAC entrance) {
        return (GridView) entrance.findViewById(R.id.cat_gridview);
    }

    /**
     * Each cell is built fresh with a null convertView, so no recycled view carries text from
     * another position. Headers and manga cells both add their labels, in adapter order.
     */
    static List<String> texts(GridView grid) {
        List<String> texts = new ArrayList<String>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, grid), texts);
        }
        return texts;
    }

    /**
     * Walks the tree depth first and keeps only text that is showing. A GONE or INVISIBLE view
     * drops its whole subtree, so a hidden label or a hidden container's children never count. A
     * view that is neither a TextView nor a ViewGroup, such as an ImageView, adds nothing.
     */
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first position whose getItem is non-null, or -1 if every position is a header.
     * For example, with "Popular" at 0 (null item) and a manga at 1, it returns 1.
     */
    static int firstItem(GridView grid) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i) != null) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void catalogueShowsTheSectionsAndIsCachedForTheNextStartWithTheSiteDown() throws Exception {
        GridView grid = openCatalogue(Robolectric.buildActivity(EntranceAC.class));
        List<String> texts = texts(grid);
        assertTrue(texts.toString(), texts.containsAll(List.of("Popular", "New", "Blue Harbor", "Chapter 3", "Paper Moon")));
        // The cover loads after the cell is built, so the ImageView is polled until it holds a
        // BitmapDrawable.
        View cell = grid.getAdapter().getView(firstItem(grid), null, grid);
        ImageView cover = (ImageView) cell.findViewById(R.id.coverImageview);
        Site.waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        // The second start runs with the site down and the static in-memory catalogue cleared. The
        // sections can then only come from what the first start stored, and the failed fetch must
        // still show the network_error toast.
        siteDown();
        site = null;
        RecommendFragment.cachedCatalog = null;
        texts = texts(openCatalogue(Robolectric.buildActivity(EntranceAC.class)));
        assertTrue(texts.toString(), texts.containsAll(List.of("Popular", "Blue Harbor")));
        Site.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(SharedApplication.appContext.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAMangaOpensItsDetail() throws Exception {
        GridView grid = openCatalogue(Robolectric.buildActivity(EntranceAC.class));
        int item = firstItem(grid);
        grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, grid.getAdapter().getItemId(item));
        Intent detail = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(ManhuaDetailAC.class.getName(), detail.getComponent().getClassName());
        assertEquals("Blue Harbor", detail.getStringExtra("name"));
        assertEquals(site.base() + "/siteA/manga/blue-harbor.json.gz", detail.getStringExtra("mJLink"));
        assertEquals(site.base() + "/siteA/cover/blue-harbor.png", detail.getStringExtra("cover"));
        assertEquals("siteA", detail.getStringExtra("websites"));
    }

    @Test
    public void aSectionHeaderOpensTheSectionWhoseMangaOpenTheirDetail() throws Exception {
        GridView grid = openCatalogue(Robolectric.buildActivity(EntranceAC.class));
        // The scan starts just before the first manga cell and moves forward until it reaches a
        // header (null item) whose id is 1. That id is the section id the click must pass on, as
        // the sectionId extra checks.
        int header = firstItem(grid) - 1;
        while (grid.getAdapter().getItem(header) != null || grid.getAdapter().getItemId(header) != 1) {
            header++;
        }
        grid.performItemClick(grid.getAdapter().getView(header, null, grid), header, 1);
        Intent section = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(CatDetailAC.class.getName(), section.getComponent().getClassName());
        assertEquals(1, section.getIntExtra("sectionId", -1));

        CatDetailAC detailList = Robolectric.buildActivity(CatDetailAC.class, section).setup().get();
        GridView sectionGrid = (GridView) detailList.findViewById(R.id.cat_detail_gridview);
        Site.waitFor(() -> sectionGrid.getAdapter() != null);
        assertEquals(2, sectionGrid.getAdapter().getCount());
        // The section screen lists two manga. Position 1 is expected to be Iron Garden, with its
        // latest chapter passed along.
        sectionGrid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(detailList).getNextStartedActivity();
        assertEquals(ManhuaDetailAC.class.getName(), detail.getComponent().getClassName());
        assertEquals("Iron Garden", detail.getStringExtra("name"));
        assertEquals("Chapter 2", detail.getStringExtra("latest"));
        assertEquals("siteA", detail.getStringExtra("websites"));
        assertEquals(site.base() + "/siteA/manga/iron-garden.json.gz", detail.getStringExtra("mJLink"));

        // The home (up) button must finish the section screen rather than start another one.
        shadowOf(detailList).clickMenuItem(android.R.id.home);
        assertTrue(detailList.isFinishing());
    }

    @Test
    public void leavingRecommendedAtOnceSkipsItsGuideWhichShowsWhenTheUserStays() throws Exception {
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        ListView menu = (ListView) entrance.findViewById(R.id.left_menu_list);
        menu.performItemClick(null, 0, 0);
        // Only 100 ms pass on the main looper before favourites is chosen, too short for the
        // recommended screen to show its source-switch guide, so sourceSwitchGuide must still be
        // false.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        menu.performItemClick(null, 1, 1);
        Site.waitFor(() -> false);
        assertTrue(entrance.getFragmentManager().findFragmentById(R.id.content_frame) instanceof FavoriteFragment);
        assertTrue(!EntranceAC.sourceSwitchGuide);

        menu.performItemClick(null, 0, 0);
        Site.waitFor(() -> EntranceAC.sourceSwitchGuide);
        // one guide at a time: the favourites' guide is on screen, and a tap on it shows the waiting one
        ViewGroup content = (ViewGroup) entrance.findViewById(android.R.id.content);
        List<String> texts = new ArrayList<String>();
        collect(content, texts);
        assertTrue(texts.toString(), texts.contains(entrance.getString(R.string.g_lrdrawer_shown)));
        assertTrue(texts.toString(), !texts.contains(entrance.getString(R.string.g_sourceswtich_shown)));
        // The guide overlay is assumed to be the last child added to the content frame. Tapping it
        // dismisses the drawer guide and brings up the waiting source-switch guide.
        content.getChildAt(content.getChildCount() - 1).performClick();
        texts.clear();
        collect(content, texts);
        assertTrue(texts.toString(), texts.contains(entrance.getString(R.string.g_sourceswtich_shown)));
        assertTrue(texts.toString(), !texts.contains(entrance.getString(R.string.g_lrdrawer_shown)));
    }
}
