/*
 * Opens a TagMangaFragment for the tapped tag through the drawer's openFragment. The fragment's
 * arguments carry the source's tag name under "tagName" and its link under "tJLink", both looked
 * up by the resolved index.
 */
package com.brabevik.imanga;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final TagDrawerFragment owner;

    TagItemClickListener(TagDrawerFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // positions in the favourites list map to tag indexes through favTagIds
        int index = position;
        // A position past favTagIds falls through unmapped and is used directly as a tag index.
        if (owner.showFavTags && position < owner.favTagIds.size()) {
            index = owner.favTagIds.get(position);
        }

        Fragment f = new TagMangaFragment();
        Bundle args = new Bundle();
        String tJLink = SharedApplication.mangaSource.getTagLink(index);
        args.putString("tagName", SharedApplication.mangaSource.getTagName(index));
        args.putString("tJLink", tJLink);
        f.setArguments(args);

        owner.openFragment(f);
    }
}
