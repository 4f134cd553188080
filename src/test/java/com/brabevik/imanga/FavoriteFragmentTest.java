package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.PathMatcher;
import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest extends Site {
    @Before
    public void threeFavourites() throws Exception {
        for (String name : new String[] {"Paper Moon", "Iron Garden", "Blue Harbor"}) {
            String slug = name.toLowerCase().replace(' ', '-');
            PathMatcher.add(new MangaInfo(name, site.base() + "/siteA/manga/" + slug + ".json.gz",
                    site.base() + "/siteA/cover/" + slug + ".png", "siteA", "Chapter 1", false));
        }
    }

    /** Starts the app on its favourites and lays out their grid. */
    static FavoriteFragment start(ActivityController<EntranceAC> app) throws Exception {
        FavoriteFragment favourites = (FavoriteFragment) app.setup().get().getFragmentManager()
                .findFragmentById(R.id.content_frame);
        Site.waitFor(() -> favourites.recyclerView.getAdapter() != null);
        Site.waitFor(() -> false);
        layout(favourites.recyclerView);
        return favourites;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static List<String> names() {
        List<String> names = new ArrayList<String>();
        for (MangaInfo m : PathMatcher.getFavorites()) {
            names.add(m.getName());
        }
        return names;
    }

    static View tile(FavoriteFragment favourites, int position, int id) {
        return favourites.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void dragReordersAndEditModeTapDeletesAndBothStayAfterARestart() throws Exception {
        ActivityController<EntranceAC> app = Robolectric.buildActivity(EntranceAC.class);
        FavoriteFragment favourites = start(app);
        RecyclerView grid = favourites.recyclerView;
        assertEquals("Blue Harbor", ((android.widget.TextView) tile(favourites, 0, R.id.nameTextview)).getText().toString());

        tile(favourites, 0, R.id.coverImageview).performLongClick();
        assertTrue(favourites.editMode);
        layout(grid);
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
                .setX(third.getLeft() + 5).setY(third.getTop() + 5).build());
        grid.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());
        assertEquals(List.of("Iron Garden", "Paper Moon", "Blue Harbor"), names());

        Site.waitFor(() -> false);
        layout(grid);
        tile(favourites, 0, R.id.coverImageview).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(android.R.id.button1).performClick();
        assertEquals(List.of("Paper Moon", "Blue Harbor"), names());

        app.pause().stop().destroy();
        Site.restart();
        assertEquals(List.of("Paper Moon", "Blue Harbor"), names());
    }

    @Test
    public void pullToRefreshMarksTheFavouriteWithANewChapter() throws Exception {
        FavoriteFragment favourites = start(Robolectric.buildActivity(EntranceAC.class));
        View refresh = favourites.refreshLayout;
        layout(refresh);
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 200; y <= 1200; y += 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 1200, 0));
        Site.waitFor(() -> PathMatcher.find("Blue Harbor", "siteA").hasNewChapter());
        Site.waitFor(() -> false);
        layout(favourites.recyclerView);
        assertEquals(View.VISIBLE, tile(favourites, 0, R.id.hasNewIcon).getVisibility());
        assertEquals(View.GONE, tile(favourites, 1, R.id.hasNewIcon).getVisibility());
        assertEquals("Chapter 3", PathMatcher.find("Blue Harbor", "siteA").getLatest());
    }
}
