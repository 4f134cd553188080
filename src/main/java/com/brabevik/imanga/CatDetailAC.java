/*
 * Shows the items of one catalog section, picked by the sectionId intent extra, in a grid, and
 * opens a detail screen for one of them. onCreate reads the id, takes the title from the shared
 * catalog in RecommendFragment, inflates the layout and posts a LoadSectionRunnable 300 ms later,
 * so loading starts after the grid is set up. Taps go to SectionClickListener and touches to
 * SectionCloseHandler. openDetail looks an item up by sectionId and grid position and hands its
 * fields to ManhuaDetailAC. loadImageOptions builds image options that show the placeholder while
 * loading and send request headers built from a referer.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.mattyork.colours.Colour;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

import org.json.JSONObject;

public class CatDetailAC extends SherlockActivity {

	/**
	 * Falls back to 0 when the intent has no sectionId extra. It feeds the title and every lookup
	 * in openDetail.
	 */
	int sectionId = 0;
	
	CatDetailAdapter adapter;
	
	GridView gridView;
	
	boolean closing = false;
	
	DisplayImageOptions imageOptions;
	
	/**
	 * Built in onCreate and used by loadImageOptions as the loading image, so it must exist before
	 * that method is called.
	 */
	Drawable placeholder;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//read section id from intent
		sectionId = getIntent().getIntExtra("sectionId", 0);
		
		
		//placeholder colors
		placeholder = new ColorDrawable(
				getResources().getColor(
				com.zn.imanga.R.color.bthumbnail_placeholder));
		
		//set action bar name
		getSupportActionBar().setTitle(RecommendFragment.getCatalog().getSectionName(sectionId));

		
		//set content view
		setContentView(com.zn.imanga.R.layout.cat_detail);
		
		//get grid view 
		gridView = (GridView)findViewById(com.zn.imanga.R.id.cat_detail_gridview);
		
		//create comic grid view adapter 
		adapter = new CatDetailAdapter(this);
	

		//load section
		gridView.postDelayed(new LoadSectionRunnable(this), 300);

		
		gridView.setBackgroundColor(Colour.lightGrayColor());

		gridView.setOnItemClickListener(new SectionClickListener(this));
		
		//back button support, action bar setting 
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(android.R.color.transparent);
		
		//touch listener
		SectionCloseHandler closeHandler = new SectionCloseHandler(this,this);
		gridView.setOnTouchListener(closeHandler);
		
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			this.finish();
			overridePendingTransition(0,com.zn.imanga.R.anim.slide_out_right);
			
			
		}
        return super.onOptionsItemSelected(item);

    }
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK ) {

			this.finish();
			overridePendingTransition(0,com.zn.imanga.R.anim.slide_out_right);

		}
		// Returns false for every key without calling super, so Activity's default key handling is
		// skipped; only back does anything, and it closes the screen.
		return false;
	}
	
	/**
	 * load image display options with the request headers for the referer
	 * @param referer
	 */
	void loadImageOptions(String referer){
		Map<String ,String > headers = SharedApplication.getRequestHeaders(referer);
	
		// RGB_565 stores two bytes per pixel instead of four and drops alpha, which halves bitmap
		// memory. The headers reach the image downloader through extraForDownloader.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(placeholder)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.extraForDownloader(headers)
		.build();
	}
	
	
	void openDetail(int position){
		// The position is taken within this screen's section, so it must match the order the grid
		// shows.
		JSONObject section = RecommendFragment.getCatalog().getSectionItem(sectionId, position);
		
		Intent i = new Intent();
		i.setClass(this, ManhuaDetailAC.class);
		i.putExtra("mJLink", RecommendFragment.getCatalog().getLink(section));
		i.putExtra("name" , RecommendFragment.getCatalog().getName(section));
		i.putExtra("cover",RecommendFragment.getCatalog().getCoverUrl(section));
		i.putExtra("websites", RecommendFragment.getCatalog().getWebsite(section));
		i.putExtra("latest", RecommendFragment.getCatalog().getLatest(section));
		startActivity(i);
		overridePendingTransition(com.zn.imanga.R.anim.slide_in_right,com.zn.imanga.R.anim.ifade_out);

	}
	
}
