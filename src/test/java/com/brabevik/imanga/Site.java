package com.brabevik.imanga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import site.SiteServer;

/** Starts the site stand-in and points the app's config at it (before the Application starts). */
public class Site {

    /** Runs the main looper (and lets the app's worker threads run) until done, for 3 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    public static SiteServer start() throws IOException {
        SiteServer site = SiteServer.start(new File("stubs/site/data"));
        SharedApplication.configBaseUrl = site.base();
        return site;
    }

    /** Runs the site stand-in around a test class: {@code @ClassRule public static Site.Rule site = new Site.Rule();} */
    public static class Rule extends org.junit.rules.ExternalResource {
        public SiteServer server;

        @Override
        protected void before() throws IOException {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }
}
