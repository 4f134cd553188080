/*
 * Gives each test class one running site server, with the app's base URL set to it, and gives each
 * test the server, emptied ArrayList fields in FavoriteStore, ReadHistory and LocalComicStore, and
 * an active Wi-Fi connection. The static field site is shared by the class and its tests. A test
 * that stops the server must start and store a new one itself, because freshStart starts one only
 * when site is null. Tests call waitFor after each asynchronous step and then assert on their own.
 */
package com.brabevik.imanga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import site.SiteServer;

import com.brabevik.helper.HttpHelper;
import com.brabevik.sync.LocalComicStore;
import com.brabevik.sync.FavoriteStore;
import com.brabevik.sync.ReadHistory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Starts the site stand-in and points the app's config at it (before the Application starts). A test class
 * that extends it runs with the site up (started again if a test stopped it) and the kept lists read afresh.
 */
public class Site {
    static SiteServer site;

    @BeforeClass
    public static void startSite() throws IOException {
        site = startServer();
    }

    @Before
    public void freshStart() throws Exception {
        if (site == null) {
            site = startServer();
        }
        // Emptied before every test, so one test's favourites or history never carry into the
        // next.
        restart();
        network(android.net.ConnectivityManager.TYPE_WIFI);
    }

    /** Takes the site down; the app's HTTP client then gives up after one quick retry instead of pausing minutes. */
    public static void siteDown() {
        site.stop();
        HttpHelper.getAsyncClient().setMaxRetriesAndTimeout(1, 10);
    }

    /** The app is on Wi-Fi, as a reader at home, or on mobile data (TYPE_MOBILE). */
    public static void network(int type) {
        // The network is connected with subtype 0 and marked available; the app sees it on its
        // next query of the connectivity service.
        shadowOf((android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    @AfterClass
    public static void stopSite() {
        if (site != null) {
            site.stop();
        }
    }

    /**
     * Runs the main looper until done, for 3 s of looper time at most, and gives the app's worker threads 1.5 s of
     * real time in all (a busy machine needs that much for a fetch and a parse).
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs out without failing, so callers assert the condition afterwards. waitFor(() ->
        // false) is a fixed wait of all 30 steps: 3 s of looper time and 1.5 s of real time.
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            // Idling moves the looper clock on and runs posted main-thread work, such as request
            // callbacks. The sleep gives real background threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public static SiteServer startServer() throws IOException {
        // A relative path is resolved against the working directory, so tests must run from the
        // project folder.
        SiteServer site = SiteServer.start(new File("stubs/site/data"));
        // Set on every start, so the app always reaches the server that was started last.
        SharedApplication.configBaseUrl = site.base();
        return site;
    }

    /** The kept lists (favourites, history, local comics) are read again from their files, as after a restart. */
    public static void restart() throws IllegalAccessException {
        for (Class<?> kept : new Class<?>[] {FavoriteStore.class, ReadHistory.class, LocalComicStore.class}) {
            for (Field list : kept.getDeclaredFields()) {
                // Only fields declared exactly as ArrayList are cleared. Field.set(null, ...)
                // works only on static fields and throws for an instance field.
                if (list.getType() == ArrayList.class) {
                    list.setAccessible(true);
                    list.set(null, null);
                }
            }
        }
    }
}
