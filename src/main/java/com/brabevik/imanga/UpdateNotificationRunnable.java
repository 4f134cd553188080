/*
 * Passes a prepared string of favourite names to the application's notification method; the caller
 * picks the thread by choosing where it posts this runnable.
 */
package com.brabevik.imanga;

/**
 * Shows the notification naming the favourites that got a new chapter, on the thread it is
 * posted to.
 */
class UpdateNotificationRunnable implements Runnable {
    final SharedApplication application;
    final String names;

    UpdateNotificationRunnable(SharedApplication application, String names) {
        this.application = application;
        this.names = names;
    }

    @Override
    public void run() {
        application.showUpdateNotification(names);
    }
}
