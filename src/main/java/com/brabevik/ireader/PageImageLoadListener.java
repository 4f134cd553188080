/*
 * Receives ImageLoader callbacks for one bound page. On failure it shows a red close icon in place
 * of the page, if the holder still belongs to that position. On success it hides the loading
 * overlay and posts PageBitmapUpdater to the adapter's handler, which does the sizing, display and
 * caching. Cancel and start events are ignored.
 */
package com.brabevik.ireader;

import android.graphics.Bitmap;
import android.view.View;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zn.imanga.R;

import java.io.File;

class PageImageLoadListener implements ImageLoadingListener {
    final PageAdapter adapter;
    final PageViewHolder holder;
    /**
     * The page's own path from the source, compared with the loaded URI to decide whether the
     * download is moved into file.
     */
    final String url;
    final int position;
    /**
     * This page's cache file, where a finished download from the page path is renamed to.
     */
    final File file;

    PageImageLoadListener(PageAdapter adapter, PageViewHolder holder, String url, int position, File file) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
        this.position = position;
        this.file = file;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A holder bound to another page since this load began is left alone.
        if (holder.getAdapterPosition() != position) {
            return;
        }
        holder.loadingLayout.setVisibility(View.GONE);
        IconDrawable drawable = new IconDrawable(adapter.context, MaterialIcons.md_close).colorRes(R.color.holo_red_dark).sizeDp(150);
        holder.photoView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        holder.loadingLayout.setVisibility(View.GONE);
        // The bitmap work is posted rather than done here, so it runs as a later message on the
        // handler's thread.
        adapter.handler.post(new PageBitmapUpdater(this, imageUri, bitmap));


    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
