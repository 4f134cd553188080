/*
 * Loads the chapter at a given index, either online through the shared manga info or locally from
 * the sibling files. It then sets the title and resets the fullscreen-ad flag. When the network is
 * up it prepares an interstitial, and finally it shows the ad views.
 */
package com.brabevik.ireader;

import com.brabevik.helper.NetworkUtils;
import com.brabevik.imanga.ManhuaDetailAC;

import java.io.File;

class ChapterLoadTask implements Runnable {
  final MangaReader reader;
  final int index;

  ChapterLoadTask(final MangaReader reader, final int index) {
    this.reader = reader;
    this.index = index;
  }
  @Override
  public void run() {
    try {
      if (MangaReader.localMode == false) {
        // Without manga info nothing loads, and the title and ad steps below are skipped as well.
        if (ManhuaDetailAC.mangaInfo == null || ManhuaDetailAC.mangaInfo.isEmpty()) {
          return;
        }
        
        MangaReader.initImageLoader(1, reader, true);
        reader.chapterJsonUrl = ManhuaDetailAC.mangaInfo.getChapterUrl(index);
        reader.chapterName = ManhuaDetailAC.mangaInfo.getChapterName(index);
        
        // chapterNames is optional; when present, each chapter opened is appended, so reopening a
        // chapter adds it again.
        if (reader.chapterNames != null) {
          reader.chapterNames.add(reader.chapterName);
        }
        
        reader.loadOnlineChapter();
        
      }
      else {
        // An index past the file list returns at once, while a missing file skips loading but
        // still runs the title and ad steps.
        if (index >= reader.siblingFiles.size()) return;
        
        // local chapters are listed in reverse order
        File chapter = reader.siblingFiles.get(reader.siblingFiles.size() - index - 1);
        if (chapter != null && chapter.exists()) {
          reader.chapterName = chapter.getName();
          reader.localPath = chapter.getPath();
          reader.loadLocalImages();
        }
      }
      
      if (reader.getTitleBar() != null) {
        reader.getTitleBar().setTitle(reader.chapterName);
      }
      // Reset for each chapter; BannerClickTask sets it back to true.
      reader.fullscreenAdShown = false;
      if (NetworkUtils.isNetworkAvailable(reader.getApplicationContext())) {
        // The interstitial is created on first use and afterwards reloaded only when it is not
        // ready.
        if (reader.interstitialAd == null) {
          reader.loadInterstitialAd();
        }
        else if (reader.interstitialAd.isReady() == false) {
          reader.interstitialAd.load();
        }
      }
      reader.showAdsViews();
      
    }
    catch (NullPointerException e) {
      // A null reference anywhere above is only printed, leaving the later steps undone.
      e.printStackTrace();
    }
    
  }
}
