package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brabevik.greendao.Comic;
import com.zn.imanga.R;

/**
 * Opens the detail screen of the tapped related comic.
 */
class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    final RelatedMangasAC activity;

    RelatedItemClickListener(RelatedMangasAC activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comic comic = activity.relatedMangas.get(position);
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
