/*
 * Robolectric tests that drive the entrance activity through its left menu: sign-in and cloud
 * backup of favourites, update checks against a local SiteServer, feedback, the rate prompt, the
 * ad-free period and the country lookup. The helpers build a fresh EntranceAC for each start, pick
 * menu rows by their position from the end, and fill the sign-in form's two fields. The tests
 * share static state such as EntranceAC.pendingTag, EntranceAC.adsFree and the apprater
 * preferences, so each sets what it depends on.
 */
package com.brabevik.imanga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;
import com.parse.ParseUser;
import com.umeng.update.UmengUpdateAgent;
import com.zn.imanga.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class AccountAndServicesTest extends Site {
    static EntranceAC start() throws Exception {
        // setup runs create, start and resume, so the menu exists once this returns.
        EntranceAC entrance = Robolectric.buildActivity(EntranceAC.class).setup().get();
        // The condition is never true, so this wait only gives the startup work time to run.
        Site.waitFor(() -> false);
        return entrance;
    }

    static ListView menu(EntranceAC entrance) {
        return (ListView) entrance.findViewById(R.id.left_menu_list);
    }

    static void signIn(ListView menu, String user) {
        // The last menu row is the account entry: "sign in" when signed out, and the user name
        // once signed in.
        menu.performItemClick(null, menu.getCount() - 1, 0);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        // The form's view is a layout whose first child is the name field and whose second child
        // is the password field.
        LinearLayout fields = (LinearLayout) shadowOf(form).getView();
        ((EditText) fields.getChildAt(0)).setText(user);
        ((EditText) fields.getChildAt(1)).setText("secret");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the callbacks the sign-in posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the settings list of the left menu. */
    static void settings(EntranceAC entrance, int title) {
        ListView menu = menu(entrance);
        // The second-to-last menu row opens the settings list.
        menu.performItemClick(null, menu.getCount() - 2, 0);
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Matches the entry by its title text, so its position may change; with no match
            // nothing is clicked.
            if (entrance.getString(title).equals(items.getItemAtPosition(i))) {
                items.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void signingInUploadsTheFavouritesSigningOutClearsTheUserAndAnEmptyDeviceRestores() throws Exception {
        EntranceAC entrance = start();
        // A favourite exists before sign-in, so the upload has content to carry.
        FavoriteStore.add(new MangaInfo("Blue Harbor", site.base() + "/siteA/manga/blue-harbor.json.gz",
                site.base() + "/siteA/cover/blue-harbor.png", "siteA", "Chapter 3", false));
        ListView menu = menu(entrance);
        signIn(menu, "reader1");
        // The upload is asynchronous: UploadCallback puts favJson on the user only after the file
        // is saved.
        Site.waitFor(() -> ParseUser.getCurrentUser().getParseFile("favJson") != null);
        assertEquals("reader1", menu.getItemAtPosition(menu.getCount() - 1));
        assertNotNull(ParseUser.getCurrentUser().getParseFile("favJson"));

        menu.performItemClick(null, menu.getCount() - 1, 0);
        AlertDialog account = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the account dialog's view signs out, which clears the current user and turns
        // the last row back to "sign in".
        shadowOf(account).getView().performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, ParseUser.getCurrentUser());
        assertEquals(entrance.getString(R.string.sign_in), menu.getItemAtPosition(menu.getCount() - 1));

        // Emptying the local favourites means the next sign-in can only get "Blue Harbor" back
        // from the cloud copy.
        FavoriteStore.removeAll();
        signIn(menu, "reader1");
        Site.waitFor(() -> FavoriteStore.count() > 0);
        assertEquals("Blue Harbor", FavoriteStore.getFavorites().get(0).getName());
    }

    @Test
    public void checkUpdateSaysNoUpdateForTheSameVersionAndOffersANewerOne() throws Exception {
        EntranceAC entrance = start();
        settings(entrance, R.string.check_update);
        // The first check finds no newer version, so only the no-update toast appears.
        Site.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(entrance.getString(R.string.umeng_no_update), ShadowToast.getTextOfLatestToast());

        File data = Files.createTempDirectory("site").toFile();
        // A second local server serves versionCode 2; pointing checkUrl at it makes the next check
        // see a newer version.
        Files.writeString(new File(data, "version.json").toPath(), "{\"versionCode\": 2, \"version\": \"2.0\"}");
        SiteServer newer = SiteServer.start(data);
        UmengUpdateAgent.checkUrl = newer.base() + "/version.json";
        settings(entrance, R.string.check_update);
        Site.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        // The offer dialog's message is the version name from that JSON.
        assertEquals("2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // a start that finds the newer version shows it after the entry's title
        assertNull(EntranceAC.pendingTag);
        EntranceAC again = start();
        Site.waitFor(() -> EntranceAC.pendingTag != null);
        ListView menu = menu(again);
        menu.performItemClick(null, menu.getCount() - 2, 0);
        // Index 3 of the settings list is the update entry, now titled with the pending version in
        // parentheses.
        assertEquals(again.getString(R.string.check_update) + " (2.0)", ShadowAlertDialog.getLatestAlertDialog().getListView().getItemAtPosition(3));
        newer.stop();
        // The static tag is reset so later tests start with no pending version.
        EntranceAC.pendingTag = null;
    }

    @Test
    public void aSignInWithABlankNameIsRefused() throws Exception {
        ParseUser.logOut();
        ListView menu = menu(start());
        signIn(menu, " ");
        assertNull(ParseUser.getCurrentUser());
        assertEquals(SharedApplication.appContext.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(SharedApplication.appContext.getString(R.string.sign_in), menu.getItemAtPosition(menu.getCount() - 1));
    }

    @Test
    public void feedbackOpensTheFeedbackScreenOutsideAPlayBuild() throws Exception {
        EntranceAC entrance = start();
        settings(entrance, R.string.ifeedback);
        Intent chooser = shadowOf(entrance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void theRatePromptComesAtTheThirdLaunchAfterADayAndRatingStartsTheAdFreePeriod() throws Exception {
        start();
        // Two launches first; the prompt has not yet come.
        start();
        SharedPreferences rater = SharedApplication.appContext.getSharedPreferences("apprater", 0);
        // The first launch is moved two days back so that the one-day wait has passed.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        assertFalse(ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        start();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        // no app opens the market link: nothing is rated, and the prompt comes again
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        prompt.findViewById(android.R.id.button1).performClick();
        // The failed open leaves the ad-free period off.
        assertFalse(EntranceAC.adsFree);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Nothing was rated, so the fourth start shows the prompt again.
        EntranceAC fourth = start();
        prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(android.R.id.button1).performClick();
        // With the checks off, the market intent is recorded as started.
        Intent market = shadowOf(fourth).getNextStartedActivity();
        assertTrue(market.getData().toString().startsWith("market://details?id="));
        assertTrue(EntranceAC.adsFree);
        // adsFree stays on after yet another start.
        assertTrue(start() != null && EntranceAC.adsFree);
    }

    @Test
    public void theAdFreeClaimStartsAFiveDayPeriodThatEnds() throws Exception {
        // Waits for the startup country lookup first, so it can't overwrite the CN set next.
        Site.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(SharedApplication.appContext)
                .getString("countryCode", null) != null);
        // A CN country code makes the next start show the ad-free offer.
        PreferenceManager.getDefaultSharedPreferences(SharedApplication.appContext).edit()
                .putString("countryCode", "CN").commit();
        EntranceAC entrance = start();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(android.R.id.button1).performClick();
        // Accepting opens an mqqapi: link, and the next start is ad free.
        assertTrue(shadowOf(entrance).getNextStartedActivity().getData().toString().startsWith("mqqapi:"));
        assertTrue(start() != null && EntranceAC.adsFree);

        SharedPreferences rater = SharedApplication.appContext.getSharedPreferences("apprater", 0);
        // Moving the claim six days back puts it past the five-day period, so the next start turns
        // adsFree off.
        rater.edit().putLong("adsfreeBeginTime", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L).commit();
        assertTrue(start() != null && !EntranceAC.adsFree);
    }

    @Test
    public void aClaimTimeLaterThanNowIsNotInForce() throws Exception {
        SharedApplication.appContext.getSharedPreferences("apprater", 0).edit()
                .putLong("adsfreeBeginTime", System.currentTimeMillis() + 24 * 3600 * 1000L).commit();
        assertTrue(start() != null && !EntranceAC.adsFree);
    }

    @Test
    public void theCountryIsLookedUpAtStart() throws Exception {
        EntranceAC entrance = start();
        // The lookup runs in the background, so the test waits for the stored code before checking
        // it.
        Site.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(entrance).getString("countryCode", null) != null);
        assertEquals("US", PreferenceManager.getDefaultSharedPreferences(entrance).getString("countryCode", null));
    }
}
