/*
 * Handles the server's answer to one TagMangaFragment.load. The answer is decoded first and
 * checked against the fragment's current link and its activity. Only a non-empty list is cached,
 * as the raw gzip bytes under the link, where load's cache read finds it next time.
 */
package com.brabevik.imanga;

import android.view.View;
import android.widget.Toast;

import com.brabevik.catalog.MangaCatalog;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.sync.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zn.imanga.R;

import org.apache.http.Header;

/**
 * The server's list for a tag or section: cached as received (gzip) and shown, unless the
 * fragment has moved on to another link or is gone.
 */
class TagMangaResponseHandler extends AsyncHttpResponseHandler {
    final TagMangaFragment fragment;
    final String link;

    TagMangaResponseHandler(TagMangaFragment fragment, String link) {
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] gzipContent) {
        MangaCatalog list = new MangaCatalog(AndroidUtils.gunzipBytes(gzipContent));
        // The activity is null once the fragment is detached; a different currentLink means a
        // newer load took over. In both cases this response is dropped.
        if (fragment.getSherlockActivity() == null || !link.equals(fragment.currentLink)) {
            return;
        }
        if (list.isEmpty()) {
            // nothing to show: the loading ends
            fragment.progressBar.setVisibility(View.GONE);
            return;
        }
        // An empty answer never reaches this point, so it can't overwrite a good cached copy.
        FileUtils.saveFile(fragment.getSherlockActivity(), link, gzipContent);
        fragment.show(list);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // With no activity there is nothing to hide and no context for the toast.
        if (fragment.getSherlockActivity() == null) {
            return;
        }
        // Hides the progress bar, but whatever the cache already showed stays on screen.
        fragment.progressBar.setVisibility(View.GONE);
        Toast.makeText(fragment.getSherlockActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
