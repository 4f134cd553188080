/*
 * Toggles whether the open manga is a favourite. The static ManhuaDetailAC.mangaRecord serves as
 * the flag. A non-null record is removed from FavoriteStore and cleared. A null record is replaced
 * by a new MangaInfo, built from the activity's fields, and added. In both cases the adapter then
 * restyles the holder's button.
 */
package com.brabevik.imanga;

import android.view.View;

import com.brabevik.model.ChapterInfo;
import com.brabevik.sync.MangaInfo;
import com.brabevik.sync.FavoriteStore;

/**
 * The header's favourite button: adds this manga to the favourites or removes it, then restyles
 * the button.
 */
class FavoriteClickListener implements View.OnClickListener {
    final ChapterGridAdapter adapter;
    final DetailViewHolder holder;

    FavoriteClickListener(ChapterGridAdapter adapter, DetailViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ManhuaDetailAC activity = adapter.activity;
        // A non-null mangaRecord means the manga is already a favourite.
        if (ManhuaDetailAC.mangaRecord != null) {
            FavoriteStore.remove(ManhuaDetailAC.mangaRecord);
            ManhuaDetailAC.mangaRecord = null;
        } else {
            ChapterInfo info = ManhuaDetailAC.mangaInfo;
            // ManhuaDetailAC.mangaInfo must be loaded by now. The record's last flag is the
            // inverse of ongoing.
            ManhuaDetailAC.mangaRecord = new MangaInfo(activity.mangaName, activity.mangaLink,
                    activity.cover, activity.websites, info.latestChapter, !info.ongoing);
            FavoriteStore.add(ManhuaDetailAC.mangaRecord);
        }
        adapter.updateFavoriteButton(holder);
    }
}
