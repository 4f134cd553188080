/*
 * Robolectric tests for the search screen and the related-manga screen over two website databases,
 * siteA and siteB. openSearchWithBothDatabases imports both, switches back to siteA and opens
 * SearchAc from the entrance menu. Every test then drives the SearchView or a list click and
 * checks the results, suggestions, history, filters or started intents. results reads each row's
 * visible texts through RecommendFragmentTest.collect, so one result adds its name, author and
 * website label.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zn.imanga.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Site {

    /**
     * All tests share the app's default SharedPreferences. websiteInUse, filterSoucesSet and the
     * search history kept by SearchAc persist across the activities built within one test.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the app on siteA, has siteB's database fetched too, and opens the search screen. */
    static SearchAc openSearchWithBothDatabases() throws Exception {
        // The start imports siteA. Switching websiteInUse to siteB and calling
        // updateDatabaseIfNeeded imports siteB as well. Both waits expect the DAO to report three
        // manga. siteA is put back before the search opens, so the label and the default website
        // read siteA.
        EntranceAC entrance = AccountAndServicesTest.start();
        Site.waitFor(() -> SharedApplication.getComicDao().count() == 3);
        prefs().edit().putString("websiteInUse", "siteB").commit();
        ((SharedApplication) RuntimeEnvironment.getApplication()).updateDatabaseIfNeeded();
        Site.waitFor(() -> SharedApplication.getComicDao().count() == 3);
        prefs().edit().putString("websiteInUse", "siteA").commit();
        shadowOf(entrance).clickMenuItem(R.id.menu_search);
        // The search screen is built from the intent the entrance started, so it receives whatever
        // extras the menu action puts in it.
        return Robolectric.buildActivity(SearchAc.class, shadowOf(entrance).getNextStartedActivity()).setup().get();
    }

    static List<String> results(SearchAc search) {
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = search.searchResultList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            RecommendFragmentTest.collect(adapter.getView(i, null, search.searchResultList), names);
        }
        return names;
    }

    @Test
    public void theDatabaseIsImportedAtStartAndTheSearchScreenShowsItsCountAndKeywords() throws Exception {
        SearchAc search = openSearchWithBothDatabases();
        // The label joins the website in use and its manga count, as "siteA: 3".
        assertEquals("siteA: 3", search.websiteLabel.getText().toString());
        Site.waitFor(() -> search.keywordsCloud.getChildCount() > 0);
        assertEquals(5, search.keywordsCloud.getChildCount());
        String keyword = ((TextView) search.keywordsCloud.getChildAt(0)).getText().toString();
        // Tapping a keyword runs a search on it: the first result text must begin with the
        // keyword, and the keyword lands in the history.
        search.keywordsCloud.getChildAt(0).performClick();
        assertTrue(results(search).get(0).startsWith(keyword));
        assertTrue(search.searchHistory.contains(keyword));
    }

    @Test
    public void aSearchCoversEveryWebsiteButTheFilteredOnesAndOpensADetail() throws Exception {
        SearchAc search = openSearchWithBothDatabases();
        search.searchView.setQuery("Blue", true);
        // "Blue" matches Blue Harbor in both databases, so two rows of three texts each (name,
        // author, website) come back. Position 1 is siteB's row, so its detail intent carries
        // siteB and siteB's manga link.
        assertEquals(List.of("Blue Harbor", "Mina Sato", "Site A", "Blue Harbor", "Mina Sato", "Site B"), results(search));
        search.searchResultList.performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ManhuaDetailAC.class.getName(), detail.getComponent().getClassName());
        assertEquals("siteB", detail.getStringExtra("websites"));
        assertEquals(site.base() + "/siteB/manga/blue-harbor.json.gz", detail.getStringExtra("mJLink"));

        // Websites in filterSoucesSet are left out of searches. With siteB filtered, the
        // ongoing-status query gives six texts, two siteA rows of three, and no "Site B" label.
        prefs().edit().putStringSet("filterSoucesSet", Set.of("siteB")).commit();
        SearchAc filtered = Robolectric.buildActivity(SearchAc.class).setup().get();
        filtered.searchView.setQuery(filtered.getString(R.string.status_ongoing), true);
        List<String> ongoing = results(filtered);
        assertEquals(ongoing.toString(), 6, ongoing.size());
        assertTrue(ongoing.containsAll(List.of("Blue Harbor", "Paper Moon")) && !ongoing.contains("Site B"));
    }

    @Test
    public void typingSuggestsHistoryFirstThenTheDatabase() throws Exception {
        SearchAc search = openSearchWithBothDatabases();
        // Submitting "Blue" stores it in the history. Typing "Bl" without submitting then fills
        // the suggestion cursor with the history match first, followed by the database name.
        search.searchView.setQuery("Blue", true);
        search.searchView.setQuery("Bl", false);
        Cursor suggestions = search.suggestionsAdapter.getCursor();
        assertEquals(2, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("Blue", suggestions.getString(suggestions.getColumnIndex("NAME")));
        suggestions.moveToNext();
        assertEquals("Blue Harbor", suggestions.getString(suggestions.getColumnIndex("NAME")));
    }

    @Test
    public void noResultShowsTheNoteAndAClearedHistoryStaysCleared() throws Exception {
        SearchAc search = openSearchWithBothDatabases();
        search.searchView.setQuery("Zebra", true);
        assertEquals(0, search.searchResultList.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.noteTextView.getVisibility());
        search.clearHistoryButton.performClick();
        // A freshly built SearchAc reads an empty history, so the clear button's effect must
        // persist beyond the screen that pressed it.
        assertTrue(Robolectric.buildActivity(SearchAc.class).setup().get().searchHistory.isEmpty());
    }

    @Test
    public void relatedMangaComeFromEveryWebsiteByNameOrAuthor() throws Exception {
        openSearchWithBothDatabases();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelatedMangasAC.class)
                .putExtra("name", "Paper Moon").putExtra("author", "Mina Sato");
        RelatedMangasAC related = Robolectric.buildActivity(RelatedMangasAC.class, intent).setup().get();
        ListView list = related.relatedList;
        // Name "Paper Moon" plus author "Mina Sato" matches three manga across both websites.
        // Position 2 is siteB's Blue Harbor, found through the shared author. With the author
        // removed only the name match is left, and an unmatched name shows the no-related note.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(related).getNextStartedActivity();
        assertEquals(ManhuaDetailAC.class.getName(), detail.getComponent().getClassName());
        assertEquals("Blue Harbor", detail.getStringExtra("name"));
        assertEquals("siteB", detail.getStringExtra("websites"));

        intent.removeExtra("author");
        assertEquals(1, Robolectric.buildActivity(RelatedMangasAC.class, intent).setup().get().relatedList.getAdapter().getCount());
        RelatedMangasAC none = Robolectric.buildActivity(RelatedMangasAC.class, intent.putExtra("name", "Zebra")).setup().get();
        assertEquals(View.VISIBLE, none.noRelatedTextView.getVisibility());
    }
}
