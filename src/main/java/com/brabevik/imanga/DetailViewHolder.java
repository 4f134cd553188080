package com.brabevik.imanga;

import android.widget.RatingBar;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.brabevik.iviews.RoundImageView;

/**
 * Plain holder for one row's views. The adapter reference is fixed at construction.
 */
public class DetailViewHolder{
	public RoundImageView cover;
	public TextView title;
	public TextView lastRead;
	public TextView date;
	public TextView author;
	public TextView website;
	public BootstrapButton readButton;
	public BootstrapButton detailButton;
	public RatingBar ratingBar;
	public FontAwesomeText fontIcon;
	
	protected DetailViewHolder(ChapterGridAdapter adapter) {
		this.outer = adapter;
	}
	
	final ChapterGridAdapter outer;
}
