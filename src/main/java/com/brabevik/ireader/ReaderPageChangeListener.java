/*
 * Reacts to each page change. It updates the page info and replaces any earlier hint toast with a
 * right-arrow hint when the zoomed current image is at edge state 1. It then sets the first- and
 * last-page flags, page button visibility and ad visibility by position.
 */
package com.brabevik.ireader;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brabevik.imanga.EntranceAC;
import com.zn.imanga.R;

class ReaderPageChangeListener implements PageChangeCallback {
	final MangaReader reader;
	
	ReaderPageChangeListener(final MangaReader reader) {
		this.reader = reader;
	}

	@Override
	public void onPageChanged(final int index) {
		reader.updatePageInfo(index);
		// Cancelling the old toast first means at most one hint is visible at a time.
		if (reader.toast != null) {
			reader.toast.cancel();
		}
		// The hint needs every link down to the image to be non-null, and only edge state 1
		// qualifies.
		if (reader.pagerAdapter.currentPage != null
				&& reader.pagerAdapter.currentPage.imageView != null
				&& reader.pagerAdapter.currentPage.imageView.isZoomed()
				&& reader.pagerAdapter.currentPage.imageView.edgeState == 1) {
			reader.toast = new Toast(reader.getApplicationContext());
			reader.toast.setDuration(Toast.LENGTH_SHORT);
			ImageView view = new ImageView(reader.getApplicationContext());
			view.setImageResource(R.drawable.arrow_right);
			// These sizes, the padding and the 80 offset are raw pixels, not dp.
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(60, 23);
			view.setLayoutParams(param);
			view.setPadding(8, 5, 8, 5);
			view.setBackgroundResource(R.drawable.round_corner_textview_style);
			reader.toast.setView(view);
			reader.toast.setGravity(Gravity.BOTTOM,
					0, 80);
			reader.toast.show();
		}

		// The last page hides ads and sets onLastPage. The first page sets onFirstPage
		// instead, and other pages clear both flags.
		if (index == reader.getPageCount() - 1) {
			// In a one-page chapter, index 0 is also the last page, so this branch wins and
			// onFirstPage stays false.
			reader.hideAds();
			reader.onLastPage = true;
			reader.onFirstPage = false;
			reader.hidePageButtons(false);
		} else {
			if (index == 0) {
				// On the first page the buttons show only while the title bar is visible and both
				// guide flags are set; with the bar hidden they are hidden.
				if (reader.getTitleBar().isVisible()) {
					if (EntranceAC.readerGuide
							&& EntranceAC.longPressReaderGuide) {
						reader.showPageButtons(true);
					}
				} else {
					reader.hidePageButtons(false);
				}
				reader.onLastPage = false;
				reader.onFirstPage = true;
				reader.showAdsViews();
			} else {
				// Middle pages show the buttons if the title bar or the previous-page button is
				// visible, and otherwise leave them as they are.
				if (reader.getTitleBar().isVisible() || reader.previousPageButton.isShown()) {
					reader.showPageButtons(false);
				}
				reader.onLastPage = false;
				reader.onFirstPage = false;
				reader.showAdsViews();
			}
		}
	}
}
