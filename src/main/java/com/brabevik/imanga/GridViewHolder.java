/*
 * Holds the views of one favourite-grid cell for the drag-sort RecyclerView adapter and handles
 * clicks and long presses on the cell root. A click opens the manga whose position bindHolder
 * stored in the view's tag, unless the host's ignoreClicks flag is set. A long press starts a drag
 * directly, without the edit-mode switch that the cover view's long-click listener performs.
 */
package com.brabevik.imanga;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zn.imanga.R;

class GridViewHolder extends com.makeramen.dragsortadapter.DragSortAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
	ImageView coverView;
	TextView latestText, nameText, sourceText;
	ViewGroup container;
	RelativeLayout thumbnailLayout, dimView;
	Button newIconButton;
	FavoriteFragment host;

	public GridViewHolder(com.makeramen.dragsortadapter.DragSortAdapter adapter, View itemView, FavoriteFragment host) {
		super(adapter, itemView);
		container = (ViewGroup) itemView.findViewById(R.id.container);
		coverView = (ImageView) itemView.findViewById(R.id.coverImageview);
		latestText = (TextView) itemView.findViewById(R.id.latestTextview);
		nameText = (TextView) itemView.findViewById(R.id.nameTextview);
		thumbnailLayout = (RelativeLayout) itemView.findViewById(R.id.bbThumbnail);
		sourceText = (TextView) itemView.findViewById(R.id.sourceTextview);
		// The source label is forced visible here, so each cell in this grid shows its website.
		sourceText.setVisibility(View.VISIBLE);
		dimView = (RelativeLayout) itemView.findViewById(R.id.dimView);
		newIconButton = (Button) itemView.findViewById(R.id.hasNewIcon);
		this.host = host;
	} 

	@Override
	public void onClick(View v) {
		// Clicks are ignored while ignoreClicks is true, which GridItemLongClickListener sets for 800
		// ms after a long press.
		if (!host.ignoreClicks){
			// The tag must be the Integer position set by bindHolder. Passing true distinguishes
			// this path from GridItemClickListener, which passes false.
			host.onMangaClicked((Integer)v.getTag(), true);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// start a new drag with this item
		startDrag();
		return true;
	}

    @Override
    public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
        // Supplies the drag shadow that is drawn while a cell is being dragged.
        return new com.makeramen.dragsortadapter.NoForegroundShadowBuilder(itemView, touchPoint);
    }
}
