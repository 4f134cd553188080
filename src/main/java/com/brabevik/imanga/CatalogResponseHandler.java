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
	CatalogResponseHandler( final RecommendFragment outer, final String catalogUrl){
		this.outer = outer;
		this.sourceKey = catalogUrl;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// On failure the current catalog stays; only the progress bar is hidden and a toast shown.
		outer.progressBar.setVisibility(ProgressBar.GONE);
		Toast.makeText(outer.getSherlockActivity(), outer.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] gzipContent) {
		String json = AndroidUtils.gunzipBytes(gzipContent);
		// A failed gunzip or an empty catalog is ignored, so a bad response never replaces the
		// cache; the progress bar goes either way.
		if (json != null) {
			MangaCatalog catalog = new MangaCatalog(json);
			if (!catalog.isEmpty()) {
				if (outer.getSherlockActivity() != null) {
					// Stores the compressed bytes that loadCatalog and getCatalog read back. This
					// is skipped when getSherlockActivity() is null, but the in-memory catalog is
					// still updated.
					FileUtils.saveFile(outer.getSherlockActivity(), sourceKey, gzipContent);
				}
				RecommendFragment.cachedCatalog = catalog;
				outer.sectionCount = catalog.getSectionCount();
				
				// The first data sets the adapter; later refreshes only notify it.
				if (outer.gridView.getAdapter() != null) {
					outer.gridAdapter.notifyDataSetChanged();
				} else {
					outer.gridView.setAdapter(outer.gridAdapter);
				}
				
			}
		}
		outer.progressBar.setVisibility(ProgressBar.GONE);
	}
	
	final RecommendFragment outer;
	final String sourceKey;
}
