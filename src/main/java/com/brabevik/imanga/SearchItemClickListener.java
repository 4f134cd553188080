/*
 * Turns a tap on a search result into a detail screen launch. The static openDetail is shared with
 * other lists of database comics, so it takes a plain Activity.
 */
package com.brabevik.imanga;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabevik.greendao.Comic;
import com.zn.imanga.R;

/**
 * Opens the detail screen of the tapped search result.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAc activity;

    SearchItemClickListener(SearchAc activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchResults directly, so the list the adapter shows must be this same
        // list in the same order.
        openDetail(activity, activity.searchResults.get(position));
    }

    /** Opens the detail screen of a comic of a website's database (search results, related comics). */
    static void openDetail(Activity activity, Comic comic) {
        Intent intent = new Intent(activity, ManhuaDetailAC.class);
        // The detail screen receives only these five extras; note that comic.website goes under
        // the key "websites".
        intent.putExtra("mJLink", comic.getMJLink());
        intent.putExtra("name", comic.getName());
        intent.putExtra("cover", comic.getCover());
        intent.putExtra("websites", comic.website);
        intent.putExtra("latest", comic.getLatest());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
    }
}
