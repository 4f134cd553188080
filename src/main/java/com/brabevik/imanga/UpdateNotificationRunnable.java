package com.brabevik.imanga;

/**
 * Holds one string and passes it to showUpdateNotification when run.
 */
class UpdateNotificationRunnable implements Runnable {
    final SharedApplication application;
    final String value;

    UpdateNotificationRunnable(SharedApplication application, String value) {
        this.application = application;
        this.value = value;
    }

    @Override
    public void run() {
        application.showUpdateNotification(value);
    }
}
