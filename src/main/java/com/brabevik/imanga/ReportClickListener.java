/*
 * Click handler tied to one detail activity; it keeps no state besides that reference and calls
 * showReportDialog on each click.
 */
package com.brabevik.imanga;

import android.view.View;

/**
 * Every click shows the report dialog.
 */
class ReportClickListener implements View.OnClickListener {
    final ManhuaDetailAC activity;

    ReportClickListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showReportDialog();
    }
}
