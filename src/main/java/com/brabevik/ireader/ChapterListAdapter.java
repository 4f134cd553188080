/*
 * Builds the chapter list cells. Online chapter names come from the shared manga info and local
 * ones from the reader's sibling files. Each cell is a single TextView reused through a holder
 * tag. The cell whose name matches the reader's current chapter gets a green background.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brabevik.imanga.ManhuaDetailAC;
import com.mattyork.colours.Colour;
import com.zn.imanga.R;

class ChapterListAdapter extends BaseAdapter {
	final MangaReader reader;

	ChapterListAdapter(final MangaReader reader) {
		this.reader = reader;
	}
	@Override
	public int getCount() {
		// Online mode counts chapters from the shared manga info and gives 0 until it is set,
		// while local mode uses the reader's chapterCount.
		return (MangaReader.localMode == false) ? ((ManhuaDetailAC.mangaInfo == null) ? 0
				: ManhuaDetailAC.mangaInfo.getChapterCount()) : reader.chapterCount;
	}
	@Override
	public Object getItem(int position) {
		// Items are just their positions, and getView looks up the names directly.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChapterItemHolder holder;
		View viewCell = convertView;
		// A cell is inflated only when no recycled view is passed, and the inflated root is taken
		// to be the TextView itself.
		if (viewCell == null) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			viewCell = inflater.inflate(R.layout.mulu_item, null);
			holder = new ChapterItemHolder();
			holder.textView = (TextView) viewCell;
			viewCell.setTag(holder);
		} else {
			holder = (ChapterItemHolder) viewCell.getTag();
		}
		String chapterName = "";
		if (MangaReader.localMode == false) {
			chapterName = ManhuaDetailAC.mangaInfo.getChapterName(position);
		} else {
			// Local names are read from siblingFiles in list order, so the position must stay
			// below its size.
			chapterName = reader.siblingFiles.get(position).getName();
		}
		holder.textView.setText(chapterName);
		holder.textView.setTextColor(Color.WHITE);
		// highlight the chapter being read
		if (chapterName != null && chapterName.equals(reader.chapterName)) {
			holder.textView.setBackgroundColor(Colour.greenColor());
		} else {
			// Recycled cells are reset to transparent, or an earlier highlight would remain.
			holder.textView.setBackgroundColor(Color.TRANSPARENT);
		}
		return viewCell;
	}
}
