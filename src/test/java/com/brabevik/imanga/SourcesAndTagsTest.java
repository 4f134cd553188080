/*
 * Robolectric tests of switching the manga source, the sources screen's filter, description and
 * delete, favourite-tag order and its persistence, and a tag opening its manga list and detail.
 * Every test runs against the local site from Site, with siteA as the starting source. Tests drive
 * views directly (performClick, adapter getView, synthetic touch events) and call Site.waitFor
 * after each asynchronous fetch. The expected titles and tag names come from the data the local
 * site serves for siteA and siteB.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevik.data.WebsiteConfig;
import com.symetix.imore.ManhuaSSManagerAC;
import com.zn.imanga.R;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SourcesAndTagsTest extends Site {

    /**
     * Uses the same start-up as AccountAndServicesTest, so both classes begin from the same app
     * state.
     */
    static EntranceAC start() throws Exception {
        return AccountAndServicesTest.start();
    }

    /** The sources list's row at position (0 is the category header, then siteA, siteB). */
    static View row(ManhuaSSManagerAC sources, int position) {
        // With a null convertView, getView builds a new row on each call. A view fetched before a
        // click does not show that click's result, so tests fetch the row again.
        ListView list = sources.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    static void confirm() {
        // Clicks the positive button of the latest dialog: the confirm button with
        // android.R.id.button1. If no dialog was shown, this throws a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
    }

    static TagDrawerFragment drawer(EntranceAC entrance) {
        return (TagDrawerFragment) entrance.getFragmentManager().findFragmentById(R.id.tag_drawer_frame);
    }

    @Test
    public void switchingSourceReplacesTheTagsAndTheCatalogue() throws Exception {
        GridView catalogue = RecommendFragmentTest.openCatalogue(Robolectric.buildActivity(EntranceAC.class));
        assertTrue(RecommendFragmentTest.texts(catalogue).contains("Blue Harbor"));
        assertEquals("Action", SharedApplication.mangaSource.getTagName(0));
        ManhuaSSManagerAC sources = Robolectric.buildActivity(ManhuaSSManagerAC.class).setup().get();
        // Clicking the title of row 2 (siteB) only asks for the switch; the switch goes ahead when
        // confirm() clicks the dialog.
        row(sources, 2).findViewById(R.id.activity_expandablelistitem_card_title).performClick();
        confirm();
        // The sources screen finishing marks the end of a successful switch.
        Site.waitFor(() -> sources.isFinishing());
        assertTrue(sources.isFinishing());
        assertEquals("siteB", SharedApplication.getWebsiteInUse());
        assertEquals("Mystery", SharedApplication.mangaSource.getTagName(0));
        // Waits until the comic table holds the 3 entries of the new site; the first one in query
        // order must be Night Train.
        Site.waitFor(() -> SharedApplication.getComicDao().count() == 3);
        assertEquals("Night Train", SharedApplication.getComicDao().queryBuilder().list().get(0).getName());

        // the catalogue the user returns to is the new website's
        Site.waitFor(() -> RecommendFragmentTest.texts(catalogue).contains("Night Train"));
        List<String> texts = RecommendFragmentTest.texts(catalogue);
        assertTrue(texts.toString(), texts.contains("Night Train"));
        // The old title must be gone, which shows the grid was replaced rather than extended.
        assertFalse(texts.toString(), texts.contains("Blue Harbor"));
    }

    @Test
    public void aFailedSwitchSaysSoAndKeepsTheWebsite() throws Exception {
        start();
        // The site goes down before the sources screen opens, so the switch's fetch fails.
        // siteDown also cuts retries, so the toast arrives within waitFor's time.
        siteDown();
        ManhuaSSManagerAC sources = Robolectric.buildActivity(ManhuaSSManagerAC.class).setup().get();
        row(sources, 2).findViewById(R.id.activity_expandablelistitem_card_title).performClick();
        confirm();
        Site.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(sources.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // After a failure the screen stays open, and both the website and its tags stay as they
        // were.
        assertFalse(sources.isFinishing());
        assertEquals("siteA", SharedApplication.getWebsiteInUse());
        assertEquals("Action", SharedApplication.mangaSource.getTagName(0));
        // Stores a running server again. The class field still holds the stopped one, and
        // freshStart would not replace a non-null server for the next test.
        site = Site.startServer();
    }

    @Test
    public void sourcesScreenFiltersShowsDescriptionAndDeletesData() throws Exception {
        start();
        ManhuaSSManagerAC sources = Robolectric.buildActivity(ManhuaSSManagerAC.class).setup().get();
        // Ticking siteB's checkbox stores siteB in the filter set.
        row(sources, 2).findViewById(R.id.sourceCheckBox).performClick();
        Set<String> stored = PreferenceManager.getDefaultSharedPreferences(sources).getStringSet("filterSoucesSet", null);
        assertEquals(Set.of("siteB"), stored);
        // the filtered row, bound to the active source's recycled row, shows unchecked
        View recycled = sources.getListView().getAdapter().getView(2, row(sources, 1), sources.getListView());
        assertFalse(((android.widget.CheckBox) recycled.findViewById(R.id.sourceCheckBox)).isChecked());
        // A second click removes it; the stored set is then empty, not null.
        row(sources, 2).findViewById(R.id.sourceCheckBox).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(sources).getStringSet("filterSoucesSet", null).isEmpty());

        View active = row(sources, 1);
        active.findViewById(R.id.activity_expandablelistitem_card_title).performClick();
        // Fetched again after the click, because the earlier view does not show the expanded
        // content.
        active = row(sources, 1);
        TextView description = (TextView) ((android.view.ViewGroup) active.findViewById(R.id.activity_expandablelistitem_card_content)).getChildAt(0);
        assertEquals("Sample English manga website A.", description.getText().toString());
        assertTrue(sources.getDatabasePath("siteA").exists());
        View trash = active.findViewById(R.id.deleteSouce);
        assertEquals(View.VISIBLE, trash.getVisibility());
        trash.performClick();
        confirm();
        // Checked without waitFor, so the database file is gone as soon as the confirm click
        // returns.
        assertFalse(sources.getDatabasePath("siteA").exists());
    }

    @Test
    public void favouriteTagsAreReorderedAndKeptPerWebsiteAcrossARestart() throws Exception {
        ActivityController<EntranceAC> controller = Robolectric.buildActivity(EntranceAC.class).setup();
        // A fixed full wait (3 s looper, 1.5 s real), so the drawer's tags have time to load.
        Site.waitFor(() -> false);
        TagDrawerFragment tags = drawer(controller.get());
        ListView list = tags.tagList;
        // Adds tag 1, then tag 0. The favourite list is then [1, 0], so the favourites view shows
        // Comedy (tag 1) first.
        list.getAdapter().getView(1, null, list).findViewById(R.id.rightItemAddIcon).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.rightItemAddIcon).performClick();
        tags.favTagsButton.performClick();
        assertEquals("Comedy", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.rightItemTitle)).getText().toString());
        // A manual measure and layout give the list child views with real positions; the drag
        // below needs getChildAt and getTop.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        // A long press on row 0 (Comedy) starts the drag.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 1);
        // This y lies 5 px inside row 1, so the move and release drop Comedy onto the second
        // place.
        int y = list.getChildAt(1).getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        // After the drag the order is [0, 1], with Action ahead of Comedy.
        assertEquals(List.of(0, 1), tags.favTagIds);
        controller.pause().stop().destroy();

        // Reloads the config from storage, so the checks below read the saved order and not the
        // copy in memory.
        SharedApplication.websiteConfig = WebsiteConfig.load(SharedApplication.appContext);
        TagDrawerFragment again = drawer(start());
        assertEquals(List.of(0, 1), again.favTagIds);
        // Tag 0 is still Action, so the drawer still shows siteA's tags.
        assertEquals("Action", again.getTagName(0));
    }

    @Test
    public void aTagListsItsMangaFromTheSiteWhichOpenTheirDetail() throws Exception {
        EntranceAC entrance = start();
        drawer(entrance).tagList.performItemClick(null, 0, 0);
        // Waits for both the fragment and its adapter, because the adapter is set only after the
        // tag's list is fetched.
        Site.waitFor(() -> entrance.getFragmentManager().findFragmentById(R.id.content_frame) instanceof TagMangaFragment
                && ((TagMangaFragment) entrance.getFragmentManager().findFragmentById(R.id.content_frame)).adapter != null);
        TagMangaFragment tag = (TagMangaFragment) entrance.getFragmentManager().findFragmentById(R.id.content_frame);
        GridView grid = tag.gridView;
        // The local site lists 2 manga for tag 0; row 1 is Iron Garden, at chapter 2.
        assertEquals(2, grid.getAdapter().getCount());
        List<String> texts = new java.util.ArrayList<String>();
        RecommendFragmentTest.collect(grid.getAdapter().getView(1, null, grid), texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("Iron Garden", "Chapter 2")));
        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(entrance).getNextStartedActivity();
        assertEquals(ManhuaDetailAC.class.getName(), detail.getComponent().getClassName());
        assertEquals("Iron Garden", detail.getStringExtra("name"));
        // The link starts with the base of the current server, so the expected value changes with
        // each server start.
        assertEquals(site.base() + "/siteA/manga/iron-garden.json.gz", detail.getStringExtra("mJLink"));
    }
}
