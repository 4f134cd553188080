/*
 * Click handler that asks the activity to open one fixed web page, whatever view was tapped.
 */
package com.symetix.imore;

class FacebookClickListener implements android.view.View.OnClickListener {

    final AActivity activity;

    FacebookClickListener(AActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.view.View v) {
        activity.openUrl("https://www.facebook.com/comicreaderhub");
    }

}
