/*
 * Binds a list of MangaInfo favourites into a RecyclerView grid whose cells can be dragged to
 * reorder them. createHolder inflates a cell and routes the root's click and long click to
 * GridViewHolder. bindHolder fills in text, colours, the new-chapter badge and the cover image,
 * and puts separate listeners on the cover view. move reorders the items list in place, and item
 * ids come from each MangaInfo's hashCode, so the drag library tracks cells by those ids and maps
 * them back to positions through the host fragment.
 */
package com.brabevik.imanga;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brabevik.sync.MangaInfo;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zn.imanga.R;

import java.util.List;
import java.util.Map;

/**
 * An adapter for the RecyclerView that supports dragging.
 *
 */
@SuppressWarnings({ "null", "boxing" })

class MangaGridAdapter extends com.makeramen.dragsortadapter.DragSortAdapter {
	// The favourites fragment that supplies edit mode, the badge icon, image options and click
	// handling.
	final FavoriteFragment host;

    public MangaGridAdapter(FavoriteFragment host, RecyclerView recyclerView, List items) {
        super(recyclerView);
        this.host = host;
        // The raw List is stored as List<MangaInfo>. bindHolder and getItemId expect every element
        // to be a MangaInfo.
        this.items = items;
    }
    
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((GridViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

    // The list is held by reference rather than copied here, so move() reorders the caller's own
    // list.
    List<MangaInfo> items;
    
    // Swaps the backing list without notifying the RecyclerView. A redraw has to be requested
    // separately.
    public void setItems(List<MangaInfo> items) {
    	this.items = items;
    }
    
    public GridViewHolder createHolder(ViewGroup parent, int viewType) {
        View root =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_grid_item, parent, false);
        GridViewHolder holder = new GridViewHolder(this, root, host);
        // Root clicks go to the holder, which checks ignoreClicks. The cover view gets its own
        // listeners in bindHolder.
        root.setOnClickListener(holder);
        root.setOnLongClickListener(holder);
        return holder;
    }

    @SuppressWarnings("deprecation")
	public void bindHolder(GridViewHolder holder, int position) {
		// The new-chapter badge is styled only when the host has an actionIcon; otherwise the
		// button keeps the look from its layout.
		if (host.actionIcon != null) {
            // setBackground exists from API 16 on, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.newIconButton.setBackground(host.actionIcon);
            } else {
                holder.newIconButton.setBackgroundDrawable(host.actionIcon);
            }
			holder.newIconButton.setText(host.getResources().getString(R.string.new_ch));
			holder.newIconButton.setTextColor(Color.WHITE);
			holder.newIconButton.setTextSize(10);
		}

        // Position tags are rewritten on every bind so recycled cells report their current
        // position to the click listeners.
        holder.container.setTag(position);
        holder.coverView.setClickable(true);
        holder.coverView.setFocusable(false);
        holder.coverView.setFocusableInTouchMode(false);
        // The cover view's listeners bypass GridViewHolder. A click opens the manga without
        // checking ignoreClicks, and a long click turns edit mode on before dragging.
        holder.coverView.setOnClickListener(new GridItemClickListener(this));
        holder.coverView.setOnLongClickListener(new GridItemLongClickListener(this, holder));
        holder.coverView.setTag(position);
		MangaInfo item = items.get(position);
        String latest = item.getLatest();
        String name = item.getName();
        String source = item.getWebsite();
        holder.latestText.setText(latest);
        holder.latestText.setTextColor(Color.WHITE);
        // Label colour is red when there is a new chapter, else teal if the manga is completed,
        // else gray. For example, a completed manga with a new chapter shows red.
        if (!item.hasNewChapter()) {
            if (item.isCompleted()){
                holder.latestText.setBackgroundColor(Colour.tealColor());
            } else {
                holder.latestText.setBackgroundColor(Colour.grayColor());
            }
        } else {
            holder.latestText.setBackgroundColor(Colour.redColor());
        }
        holder.nameText.setText(name);
        holder.sourceText.setText(source);

		// In edit mode a dim overlay covers each cell and is raised above the cell's other
		// children.
		if (host.editMode) {
			holder.dimView.setVisibility(View.VISIBLE);
			holder.dimView.bringToFront();
		} else {
			holder.dimView.setVisibility(View.GONE);
		}

		if (item.hasNewChapter()) {
			holder.newIconButton.setVisibility(View.VISIBLE);
		} else {
			holder.newIconButton.setVisibility(View.GONE);
		}

		// Request headers are chosen by the website name derived from the item's source and passed
		// to the downloader with the cover request.
		String coverUrl = item.getCoverUrl();
		String websiteName = SharedApplication.getWebsiteName(source);
		Map<String, String> headers = SharedApplication.getRequestHeaders(websiteName);

		// The options are rebuilt on each bind and stored on the host, so host.imageOptions always
		// carries the headers of the most recently bound item.
		host.imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(new ColorDrawable(host.getResources().getColor(R.color.bthumbnail_placeholder)))
			.cacheOnDisk(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.extraForDownloader(headers).build();

		TagMangaFragment.initImageLoader(host.getSherlockActivity(), false);
		ImageLoaderHelper.getInstance().displayImage(coverUrl, holder.coverView,
			host.imageOptions, null);
		// The cell being dragged is hidden so that only its drag shadow shows. Ids are compared
		// rather than positions because positions shift while the drag moves items.
		holder.container.setVisibility(getDraggingId() == getItemId(position) ? View.INVISIBLE : View.VISIBLE);
		holder.container.postInvalidate();
	}

    @Override
    public int getPositionForId(long id) {
        // The id-to-position lookup is left to the host fragment.
        return host.positionOfId(id);
    }

    @Override
    public boolean move(int from, int to) {
        // The item is removed and then reinserted at the target index, which shifts the items in
        // between. For example, [A,B,C,D] with move(0,2) becomes [B,C,A,D]. The backing list must
        // be mutable.
        items.add(to, items.remove(from));
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Ids are MangaInfo hash codes, so two items with equal hash codes would share an id.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
