package com.brabevik.imanga;

import android.view.View;

class GridItemLongClickListener implements View.OnLongClickListener {
	final MangaGridAdapter adapter;
	final GridViewHolder holder;

	GridItemLongClickListener(MangaGridAdapter adapter, GridViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	public boolean onLongClick(View v) {
		if (!adapter.host.editMode)
			adapter.host.toggleEditMode();
		// start a new drag with this item if edit mode is on
		adapter.host.ignoreClicks = true;
		// A long press enters edit mode if needed and starts a drag. ignoreClicks stays true for 800
		// ms so GridViewHolder ignores the click from the same press.
		adapter.host.recyclerView.postDelayed(new ResetDragFlagRunnable(this), 800);
		holder.startDrag();
		return true;
	} 
}
