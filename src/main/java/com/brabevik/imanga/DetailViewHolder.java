/*
 * Plain holder for the detail header's widgets, filled by its caller after construction so each
 * view is looked up once; the protected constructor limits creation to this package and
 * subclasses.
 */
package com.brabevik.imanga;

import android.widget.RatingBar;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.FontAwesomeText;
import com.brabevik.iviews.RoundImageView;

/**
 * Views of the detail screen's header (detail_header). The adapter reference is fixed at
 * construction.
 */
public class DetailViewHolder{
	public RoundImageView cover;
	public TextView name;
	public TextView author;
	public TextView status;
	public TextView intro;
	public TextView updateTime;
	public BootstrapButton favoriteButton;
	public BootstrapButton continueButton;
	public RatingBar ratingBar;
	public FontAwesomeText introExpandIcon;
	
	protected DetailViewHolder(ChapterGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	final ChapterGridAdapter adapter;
}
