/*
 * Backs the related-comics list with the Comic list given at construction, using the position as
 * the item id. getView reuses convertView and inflates search_result_item only when convertView is
 * null. It then fills the name, author and source and loads the cover. The activity's shared
 * imageOptions are rebuilt for each row's website just before that row's cover is loaded.
 */
package com.brabevik.imanga;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevik.greendao.Comic;
import com.zn.imanga.R;

import java.util.List;

/**
 * Rows of the related comics: cover, name, author and source site.
 */
class RelatedMangaAdapter extends BaseAdapter {
    final RelatedMangasAC activity;
    final List<Comic> mangas;

    RelatedMangaAdapter(RelatedMangasAC activity, List<Comic> mangas) {
        this.activity = activity;
        this.mangas = mangas;
    }

    public int getCount() {
        return mangas.size();
    }

    public Object getItem(int position) {
        return mangas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false: the list attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
        }
        Comic comic = mangas.get(position);
        ((TextView) convertView.findViewById(R.id.resultName)).setText(comic.getName());
        ((TextView) convertView.findViewById(R.id.resultAuthor)).setText(comic.getAuthor());
        ((TextView) convertView.findViewById(R.id.resultSource)).setText(comic.sourceName);
        // imageOptions lives in the activity and is rebuilt per row, so this call must come right
        // before displayImage.
        activity.buildImageOptions(SharedApplication.getWebsiteName(comic.website));
        // Loads the cover URL into the row's image view using the options just built, with no
        // loading listener.
        ImageLoaderHelper.getInstance().displayImage(comic.getCover(),
                (ImageView) convertView.findViewById(R.id.resultCover), activity.imageOptions, null);
        return convertView;
    }
}
