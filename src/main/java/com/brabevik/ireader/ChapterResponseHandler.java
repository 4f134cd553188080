package com.brabevik.ireader;

import com.brabevik.model.PageList;
import com.brabevik.sync.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ChapterResponseHandler extends AsyncHttpResponseHandler {
	  final MangaReader reader;
	  final String url;
	  
   ChapterResponseHandler(MangaReader reader) {
    this.reader = reader;
    this.url = reader.chapterJsonUrl;
  }
  @Override
  public void onSuccess(final int statusCode, final Header[] headers, final byte[] fileData) {
    // The raw response bytes are cached, not the decoded json, and only when they decode.
    final String json = FileUtils.gunzip(fileData);
    if (json == null || reader == null) return;
    FileUtils.saveFile(reader, url, fileData);
    // A list that arrives after another chapter was chosen is only cached.
    if (!url.equals(reader.chapterJsonUrl)) return;
    
    // Pages are built only when none are loaded yet, so a later response never replaces the
    // current list.
    if ((reader.pageSource == null || reader.pageSource.size() == 0)) {
      reader.pageSource = new PageList(json);
      if (!reader.pageCutForced && reader.autoPageCut) {
        reader.detectTwoPage();
      }
      reader.initPager(reader.buildPageContent(reader.pageSource), true);
    }
  }
  @Override
  public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
          final Throwable error) {
    android.widget.Toast.makeText(reader, com.zn.imanga.R.string.no_network, android.widget.Toast.LENGTH_SHORT).show();
  }
}
