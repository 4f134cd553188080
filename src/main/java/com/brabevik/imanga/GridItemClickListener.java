/*
 * Opens the manga at the position stored in the clicked view's tag, passing false as the second
 * argument of onMangaClicked.
 */
package com.brabevik.imanga;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
	final MangaGridAdapter owner;

	GridItemClickListener(MangaGridAdapter owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		int position = (Integer) v.getTag();

		owner.host.onMangaClicked(position, false);
	} 
}
