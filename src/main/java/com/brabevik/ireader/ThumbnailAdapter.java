/*
 * Grid adapter with one thumbnail per source page. Each cell first shows a placeholder colour,
 * then asks reader.loadThumbnailImage for the image. Online the path is the page's cache path, and
 * in local mode it is the source path. Each cell shows a 1-based label, in green for the page
 * being read.
 */
package com.brabevik.ireader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevik.sync.FileUtils;
import com.mattyork.colours.Colour;
import com.zn.imanga.R;

class ThumbnailAdapter extends BaseAdapter {
    final MangaReader reader;
    Drawable placeholder;

    ThumbnailAdapter(MangaReader reader) {
        this.reader = reader;
        this.placeholder = new ColorDrawable(reader.getResources().getColor(R.color.bthumbnail_placeholder));
    }

    @Override
    public int getCount() {
        // With no pageSource the grid is empty.
        return this.reader.pageSource != null ? this.reader.pageSource.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The item and its id are both just the position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View newView = convertView;
        ChapterItemHolder holder = null;
        // A recycled cell reuses the holder stored in its tag, and only a new cell is inflated.
        if (newView == null) {
            newView = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.thumbnail_item, null);
            holder = new ChapterItemHolder();
            holder.thumbImageView = (ImageView) newView.findViewById(R.id.thumbImageView);
            holder.thumbTextView = (TextView) newView.findViewById(R.id.thumbTV);
            newView.setTag(holder);
        } else {
            holder = (ChapterItemHolder) newView.getTag();
        }
        String imgPath;
        if (!MangaReader.localMode) {
            imgPath = FileUtils.getCachePath(MangaReader.sourceSite, MangaReader.mangaName, FileUtils.getPageFileName(this.reader.chapterName, String.valueOf(position)), this.reader);
        } else {
            imgPath = this.reader.pageSource.getPagePath(position);
        }
        holder.thumbImageView.setTag(position);
        // The placeholder is reset on every bind, so a recycled cell doesn't keep the previous
        // page's thumbnail while the new one loads.
        holder.thumbImageView.setImageDrawable(this.placeholder);
        this.reader.loadThumbnailImage(imgPath, holder.thumbImageView, position);
        // Labels are 1-based. In two-page mode readingPage is halved before the comparison below,
        // so readingPage 7 highlights cell 3, labelled 4.
        holder.thumbTextView.setText(String.valueOf(position + 1));
        // The page being read gets the highlight colour. Every other label is white.
        if (position != (MangaReader.twoPageMode ? this.reader.readingPage / 2 : this.reader.readingPage)) {
            holder.thumbTextView.setTextColor(Color.WHITE);
        } else {
            holder.thumbTextView.setTextColor(Colour.greenColor());
        }
        return newView;
    }

}
