/*
 * Opens the detail screen for a tapped book row in a TagMangaFragment list. The row's link, name,
 * cover and latest entry are read from the fragment's adapter by position and passed as intent
 * extras, along with the website currently in use. A slide-in transition then replaces the default
 * launch animation.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zn.imanga.R;

class BookItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TagMangaFragment fragment;

    BookItemClickListener(TagMangaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        Intent intent = new Intent();

        intent.setClass(fragment.getSherlockActivity(), ManhuaDetailAC.class);
        intent.putExtra("mJLink", fragment.adapter.getLink(position));
        intent.putExtra("name", fragment.adapter.getName(position));
        intent.putExtra("cover", fragment.adapter.getCover(position));
        intent.putExtra("latest", fragment.adapter.getLatest(position));
        intent.putExtra("websites", SharedApplication.getWebsiteInUse());
        intent.putExtra("latest", fragment.adapter.getLatest(position));
        fragment.startActivity(intent);
        // overridePendingTransition has to come right after startActivity so that it applies to
        // this launch.
        fragment.getSherlockActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.ifade_out);
    }
}
