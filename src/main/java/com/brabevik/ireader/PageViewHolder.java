/*
 * Holds the four views of one page row from recycle_itemview: the zoomable PhotoView with the page
 * image, a circular progress bar, the page number label, and the loading overlay shown while the
 * image downloads.
 */
package com.brabevik.ireader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zn.imanga.R;

import de.passsy.holocircularprogressbar.HoloCircularProgressBar;

import uk.co.senab.photoview.PhotoView;

public class PageViewHolder extends RecyclerView.ViewHolder {
    PhotoView photoView;
    HoloCircularProgressBar progressBar;
    TextView pageNumberView;
    View loadingLayout;


    public PageViewHolder(View itemView) {
        super(itemView);

        photoView = (PhotoView) itemView.findViewById(R.id.recycleImageView);
        progressBar = (HoloCircularProgressBar) itemView.findViewById(R.id.recycleHoloProgressbar);
        pageNumberView =(TextView) itemView.findViewById(R.id.recyclePageIdTextView);

        // Kept as a plain View, since only its visibility, size and background are changed.
        loadingLayout = itemView.findViewById(R.id.pLayout);
    }
}
