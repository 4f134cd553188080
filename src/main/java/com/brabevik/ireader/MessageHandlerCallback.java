/*
 * Handles reader messages by their what code. Code 0 starts the banner ad when the network is
 * available, and code 1 marks the swipe guide as shown.
 */
package com.brabevik.ireader;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.brabevik.helper.NetworkUtils;

class MessageHandlerCallback implements Handler.Callback {
  final MangaReader reader;
  
  MessageHandlerCallback(MangaReader reader) {
    this.reader = reader;
  }
  @Override
  public boolean handleMessage(Message msg) {
    if (msg != null) {      
      if (msg.what == 0) {
        if (NetworkUtils.isNetworkAvailable(reader.getApplicationContext())) {
          reader.initBannerAd();
        }
      }
      else if (msg.what == 1) {
        // The swipe guide flag lives in the default preferences, not in reader.preferences, and is
        // written only while adsClickAlertHasNotShown is false or absent.
        if (!reader.preferences.getBoolean("adsClickAlertHasNotShown", false)) {
          SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(reader.getApplicationContext());
          boolean swipGuidHasShown = preference.getBoolean("swipGuidHasShown", false);
          if (!swipGuidHasShown) {
            preference.edit().putBoolean("swipGuidHasShown", true).commit();
          }
        }
      }

    }
  
    // Every message, including null and unknown codes, is reported as handled.
    return true;
  }
}
