package com.brabevik.imanga;

import android.widget.ProgressBar;
import android.widget.Toast;

import com.brabevik.catalog.MangaCatalog;
import com.brabevik.helper.AndroidUtils;
import com.brabevik.sync.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zn.imanga.R;

import org.apache.http.Header;

/**
 * Handles the server catalog: gzip bytes are unpacked, checked, cached and shown.
 */
class CatalogResponseHandler extends AsyncHttpResponseHandler { 
	CatalogResponseHandler( final RecommendFragment fragment, final String catalogUrl){
		this.fragment = fragment;
		this.sourceKey = catalogUrl;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// On failure the current catalog stays; only the progress bar is hidden and a toast shown.
		fragment.progressBar.setVisibility(ProgressBar.GONE);
		Toast.makeText(fragment.getSherlockActivity(), fragment.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] gzipContent) {
		String json = AndroidUtils.gunzipBytes(gzipContent);
		// A failed gunzip or an empty catalog is ignored, so a bad response never replaces the
		// cache; the progress bar goes either way.
		if (json != null) {
			MangaCatalog catalog = new MangaCatalog(json);
			if (!catalog.isEmpty()) {
				if (fragment.getSherlockActivity() != null) {
					// Stores the compressed bytes that loadCatalog and getCatalog read back. This
					// is skipped when getSherlockActivity() is null, but the in-memory catalog is
					// still updated.
					FileUtils.saveFile(fragment.getSherlockActivity(), sourceKey, gzipContent);
				}
				RecommendFragment.cachedCatalog = catalog;
				fragment.sectionCount = catalog.getSectionCount();
				
				// The first data sets the adapter; later refreshes only notify it.
				if (fragment.gridView.getAdapter() != null) {
					fragment.gridAdapter.notifyDataSetChanged();
				} else {
					fragment.gridView.setAdapter(fragment.gridAdapter);
				}
				
			}
		}
		fragment.progressBar.setVisibility(ProgressBar.GONE);
	}
	
	final RecommendFragment fragment;
	final String sourceKey;
}
