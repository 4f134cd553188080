package com.brabevik.imanga;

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
        Comic comic = activity.searchResults.get(position);
        Intent intent = new Intent(activity, ManhuaDetailAC.class);
        intent.putExtra("mJLink", comic.getMJLink());
        intent.putExtra("name", comic.getName());
        intent.putExtra("cover", comic.getCover());
        intent.putExtra("websites", comic.website);
        intent.putExtra("latest", comic.getLatest());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
    }
}
