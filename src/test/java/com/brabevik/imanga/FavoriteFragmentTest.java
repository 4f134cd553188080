/*
 * Tests the favourites grid on EntranceAC. Three favourites are stored before each test, the grid
 * is laid out by hand, and drag reorder, edit-mode delete and pull-to-refresh are driven through
 * real view events. Order and state are then read back through FavoriteStore. A class-level setup
 * moves the shared server onto a temporary copy of the sample data, kept in data, so feed can
 * rewrite the siteA updates file.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;
import com.zn.imanga.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest extends Site {
    static Path data;

    @Before
    public void threeFavourites() throws Exception {
        for (String name : new String[] {"Paper Moon", "Iron Garden", "Blue Harbor"}) {
            // E.g. Blue Harbor gives blue-harbor, the name of its manga JSON and cover files.
            String slug = name.toLowerCase().replace(' ', '-');
            FavoriteStore.add(new MangaInfo(name, site.base() + "/siteA/manga/" + slug + ".json.gz",
                    site.base() + "/siteA/cover/" + slug + ".png", "siteA", "Chapter 1", false));
        }
    }

    /** Starts the app on its favourites and lays out their grid. */
    static FavoriteFragment start(ActivityController<EntranceAC> app) throws Exception {
        FavoriteFragment favourites = (FavoriteFragment) app.setup().get().getFragmentManager()
                .findFragmentById(R.id.content_frame);
        // The first wait is for the adapter; the second, whose condition never holds, runs its
        // full length so posted work settles.
        Site.waitFor(() -> favourites.recyclerView.getAdapter() != null);
        Site.waitFor(() -> false);
        layout(favourites.recyclerView);
        return favourites;
    }

    static void layout(View view) {
        // Robolectric draws no frames, so without this explicit 1080x1920 measure and layout the
        // RecyclerView creates no view holders and findViewHolderForAdapterPosition returns null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static List<String> names() {
        List<String> names = new ArrayList<String>();
        for (MangaInfo m : FavoriteStore.getFavorites()) {
            names.add(m.getName());
        }
        return names;
    }

    static View tile(FavoriteFragment favourites, int position, int id) {
        // Layout must have run since the last change, or the holder is null and this throws.
        return favourites.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void dragReordersAndEditModeTapDeletesAndBothStayAfterARestart() throws Exception {
        ActivityController<EntranceAC> app = Robolectric.buildActivity(EntranceAC.class);
        FavoriteFragment favourites = start(app);
        RecyclerView grid = favourites.recyclerView;
        // Blue Harbor, added last, is shown first.
        assertEquals("Blue Harbor", ((android.widget.TextView) tile(favourites, 0, R.id.nameTextview)).getText().toString());

        tile(favourites, 0, R.id.coverImageview).performLongClick();
        assertTrue(favourites.editMode);
        layout(grid);
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        // The drag location lands 5 px inside the third tile, moving the long-pressed first tile
        // there; the stored order below is the result.
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
                .setX(third.getLeft() + 5).setY(third.getTop() + 5).build());
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());
        assertEquals(List.of("Iron Garden", "Paper Moon", "Blue Harbor"), names());

        Site.waitFor(() -> false);
        layout(grid);
        // In edit mode a tap asks before deleting; button1 is the positive button, and the tapped
        // first tile, Iron Garden, is removed.
        tile(favourites, 0, R.id.coverImageview).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(android.R.id.button1).performClick();
        assertEquals(List.of("Paper Moon", "Blue Harbor"), names());

        // The activity is torn down first, so the check after Site.restart sees only what the
        // store kept.
        app.pause().stop().destroy();
        Site.restart();
        assertEquals(List.of("Paper Moon", "Blue Harbor"), names());
    }

    @Test
    public void pullToRefreshMarksTheFavouriteWithANewChapter() throws Exception {
        FavoriteFragment favourites = start(Robolectric.buildActivity(EntranceAC.class));
        // A lastUpdate above zero shows the feed was fetched once while it still named Chapter 1,
        // so the next fetch sees a change.
        Site.waitFor(() -> SharedApplication.websiteConfig.getLastUpdate("siteA") > 0);
        assertFalse(FavoriteStore.find("Blue Harbor", "siteA").hasNewChapter());
        feed("Chapter 3");
        try {
            SwipeRefreshLayout refresh = favourites.refreshLayout;
            layout(refresh);
            long now = SystemClock.uptimeMillis();
            // One down at y 100, eleven moves from 200 to 1200 in 100 px steps, then up: an 1100
            // px pull, enough for isRefreshing to turn true.
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
            for (int y = 200; y <= 1200; y += 100) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, y, 0));
            }
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 1200, 0));
            assertTrue(refresh.isRefreshing());
            // The layout calls its listener when its spinner animation ends, and under Robolectric that animation
            // never runs (no frame is drawn), so the test calls the listener FavoriteFragment set on the layout.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            Site.waitFor(() -> FavoriteStore.find("Blue Harbor", "siteA").hasNewChapter());
            Site.waitFor(() -> false);
            layout(favourites.recyclerView);
            assertEquals(View.VISIBLE, tile(favourites, 0, R.id.hasNewIcon).getVisibility());
            assertEquals(View.GONE, tile(favourites, 1, R.id.hasNewIcon).getVisibility());
            assertEquals("Chapter 3", FavoriteStore.find("Blue Harbor", "siteA").getLatest());
        } finally {
            // Restores the feed for later tests even when an assertion fails.
            feed("Chapter 1");
        }
    }

    /** Serves a copy of the sample data, whose siteA feed gives Blue Harbor the chapter the favourite knows. */
    @BeforeClass
    public static void siteOnACopy() throws IOException {
        site.stop();
        Path from = Paths.get("stubs/site/data");
        data = Files.createTempDirectory("site");
        try (Stream<Path> files = Files.walk(from)) {
            // The walk yields the source root first; relativized to an empty path it resolves to
            // data itself, which already exists, hence REPLACE_EXISTING. Folders come before their
            // files, so each file's folder exists when it is copied.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The copied feed names Chapter 3; it is set back to Chapter 1 before serving, matching
        // the chapter the favourites store.
        feed("Chapter 1");
        site = SiteServer.start(data.toFile());
        // The app is pointed at the new server's base URL.
        SharedApplication.configBaseUrl = site.base();
    }

    /** Blue Harbor's latest chapter in the siteA feed. */
    static void feed(String latest) throws IOException {
        // Always starts from the original sample file, so calls never build on each other;
        // replaceFirst changes only the first Chapter 3, Blue Harbor's entry.
        Files.writeString(data.resolve("siteA/updates.json"),
                Files.readString(Paths.get("stubs/site/data/siteA/updates.json")).replaceFirst("Chapter 3", latest));
    }
}
