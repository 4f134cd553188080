/*
 * Shows a list of comics related to one whose name and author arrive as the intent extras "name"
 * and "author". onCreate reads the excluded-source preference first. findRelatedMangas then walks
 * every source sharing the current site's language. It runs queryRelatedMangas against the shared
 * DAO for the site in use, and against a per-site database that is opened and closed for each
 * other site. The merged list feeds RelatedMangaAdapter, or the empty-state text is shown when
 * nothing matches.
 */
package com.brabevik.imanga;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.greendao.Comic;
import com.brabevik.greendao.ComicDao;
import com.brabevik.greendao.ComicDao.Properties;
import com.brabevik.greendao.ComicDaoMaster;
import com.brabevik.greendao.ComicDbHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zn.imanga.R;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RelatedMangasAC extends SherlockActivity {
	DisplayImageOptions imageOptions;

	String mangaName;

	String authorName;

	ListView relatedList;

	RelatedMangaAdapter relatedAdapter;

	List<Comic> relatedMangas;

	TextView noRelatedTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		ActionBar actionBar=getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(R.string.related_manga);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setIcon(android.R.color.transparent);
		setContentView(R.layout.activity_related_mangas_ac);
		// This must be read before findRelatedMangas runs, since that loop skips every source in
		// this set. A missing preference yields an empty set, so no source is excluded.
		filteredSources = PreferenceManager.getDefaultSharedPreferences(this).getStringSet(
				"filterSoucesSet", new HashSet<String>());
		Intent intent=getIntent();

		mangaName=intent.getStringExtra("name");
		authorName=intent.getStringExtra("author");

		noRelatedTextView=(TextView) findViewById(R.id.noRelatedTV);
		relatedList=(ListView) findViewById(R.id.relatedMangaList);

		relatedList.setOnItemClickListener(new RelatedItemClickListener(this));
		// With no name extra nothing is queried, and neither the list nor the empty text changes
		// from the layout's own state.
		if(mangaName!=null&&mangaName.length()>0){
			relatedMangas=findRelatedMangas(mangaName);
			if(relatedMangas!=null&&relatedMangas.size()>0){
				relatedAdapter=new RelatedMangaAdapter(this, relatedMangas);
				relatedList.setAdapter(relatedAdapter);
				relatedList.setVisibility(View.VISIBLE);
				relatedList.bringToFront();
				noRelatedTextView.setVisibility(View.GONE);

			}else {
				noRelatedTextView.setVisibility(View.VISIBLE);
			}
		}
		RelatedTouchListener relatedTouchListener=new RelatedTouchListener(this, this);
		relatedList.setOnTouchListener(relatedTouchListener);

	}

	/**
	 * Queries one site's DAO for names with the given prefix. When an author is known, it also
	 * matches rows whose author fits authorName used as a LIKE pattern with no added wildcards.
	 * Duplicate names are removed within this site's result, and each row is tagged with the site
	 * key and display name.
	 */
	List<Comic> queryRelatedMangas(String mangaName,ComicDao dao,String website){
		QueryBuilder<Comic> comicQueryBuilder = dao.queryBuilder();
		List<Comic> relatedMangas=null;
		if(authorName!=null && authorName.length()>0){

			// name starting with the given name, or the same author
			relatedMangas = comicQueryBuilder.whereOr(Properties.name.like(mangaName+"%"),
					Properties.author.like(authorName)).list();
		} else {
			relatedMangas = comicQueryBuilder.where(Properties.name.like(mangaName+"%")).list();
		}
		if (relatedMangas != null) {
			SearchAc.removeDuplicateMangas(relatedMangas);
			SearchAc.setMangaSourceInfo(relatedMangas,website);
		}
		return relatedMangas;
	}

	/**
	 * Returns null for an empty name. Otherwise it returns a possibly empty list joining each
	 * site's results in getSourceNames order. Because deduplication runs per site, one name can
	 * appear once for each site. For example, three same-language sources with one filtered out
	 * give two database queries plus the site in use.
	 */
	List<Comic> findRelatedMangas(String mangaName){
		List<Comic> relatedMangas = null;
		if(!TextUtils.isEmpty(mangaName)){
			String websiteKey = SharedApplication.getWebsiteInUse();
			String language=SharedApplication.getWebsiteConfig().getLanguage(websiteKey);
			ArrayList<String> targetWebsites=SharedApplication.getWebsiteConfig().getSourceNames(language);
			relatedMangas = new ArrayList<Comic>();
			SQLiteDatabase db;
			for(String website:targetWebsites){
				// The site in use goes through the application's shared DAO and is never skipped
				// by the filter set.
				if(websiteKey.equals(website)){
					List<Comic> tempComicList=queryRelatedMangas(mangaName, SharedApplication.getComicDao(), website);
					if(tempComicList!=null){
						relatedMangas.addAll(tempComicList);
					}
				}
				else {
					if (website != null && website.length() > 0) {
						if (filteredSources == null || !filteredSources.contains(website)) {
							// Other sites get a database helper keyed by the site name, and that
							// database is closed right after its query.
							db = new ComicDbHelper(this, website, null).getWritableDatabase();
							ComicDaoMaster master = new ComicDaoMaster(db);
							ComicDao siteDao = master.newSession().getComicDao();
							List<Comic> tempComicList=queryRelatedMangas(mangaName, siteDao, website);
							if(tempComicList!=null){
								relatedMangas.addAll(tempComicList);
							}
							db.close();

						}
					}
				}
			}
		}
		return relatedMangas;
	}

	Set<String> filteredSources;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(0, R.anim.slide_out_right);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds image-loader options that send the site's request headers with each download, cache
	 * on disk and in memory, and decode as RGB_565.
	 */
	void buildImageOptions(String websiteInUse){
		Map<String, String> headers = SharedApplication.getRequestHeaders(websiteInUse);
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(new ColorDrawable(getResources().getColor(R.color.bthumbnail_placeholder))).cacheOnDisk(true)
		.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).extraForDownloader(headers).build();
	}
}
