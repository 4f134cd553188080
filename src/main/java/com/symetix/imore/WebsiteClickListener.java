/*
 * Click handler that asks the activity to open one fixed website, whichever view was tapped.
 */
package com.symetix.imore;

class WebsiteClickListener implements android.view.View.OnClickListener {

    final AActivity activity;

    WebsiteClickListener(AActivity activity) {
        this.activity = activity;
    }

    public void onClick(android.view.View v) {
        activity.openUrl("http://www.comicreaderhub.example");
    }
}
