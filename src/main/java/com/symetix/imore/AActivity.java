/*
 * Builds an About screen. onCreate fills a version line from the installed package info and picks
 * one of two sets of contact rows based on the display language. The back key, the home button and
 * the scroll view's touch listener can all leave through closeActivity, which finishes with a
 * fade-scale exit. Analytics session tracking is paired in onResume and onPause.
 */
package com.symetix.imore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.brabevik.helper.AndroidUtils;
import com.umeng.analytics.MobclickAgent;
import com.zn.imanga.R;

public class AActivity extends SherlockActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about_ac);
        
        getSupportActionBar().setTitle(R.string.iabout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		ScrollView aboutScrollView = (ScrollView) findViewById(R.id.aboutScrollView);
		aboutScrollView.setOnTouchListener(new AboutTouchListener(this, this));
		
		// If the package lookup fails, packageInfo stays null and the version falls back to "1.0"
		// below.
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        String versionName = "1.0";
        if(packageInfo!=null)
        	versionName = packageInfo.versionName;
		
		TextView versionTV = (TextView) findViewById(R.id.versionTV);
		// app_version_title is used as a format string, and its placeholder receives versionName.
		versionTV.setText(String.format(getResources().getString(R.string.app_version_title), versionName));
		
		TextView studioNameTV = (TextView) findViewById(R.id.studioNameTV);
		TextView QQTV = (TextView) findViewById(R.id.QQTV);
		TextView weixinTV = (TextView) findViewById(R.id.wexinTV);
		TextView weiboTV = (TextView) findViewById(R.id.weiboTV);
		
		// The branch depends on whether the display language name contains "中文"; only the other
		// branch makes the Facebook and website rows clickable.
		if(AndroidUtils.getDisplayLanguage().contains("中文")) {
			QQTV.setText("QQ："+"123456789");
			QQTV.setVisibility(View.VISIBLE);
			weixinTV.setText("微信公众号：示例应用");
			
			weiboTV.setText("新浪微博：示例应用");
			studioNameTV.setText("示例应用团队");
		} else {
			// INVISIBLE rather than GONE keeps the QQ row's space in the layout.
			QQTV.setVisibility(View.INVISIBLE);
			weixinTV.setText("Facebook: exampleapp");
			weiboTV.setText("website: exampleapp.example");
			studioNameTV.setText("Example Team");
			
			weixinTV.setOnClickListener(new FacebookClickListener(this));
			weiboTV.setOnClickListener(new WebsiteClickListener(this));
		}
		
		
    }
    
    /**
     * Hands the URL to whatever app handles ACTION_VIEW.
     */
    void openUrl(String urlString) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlString));
		startActivity(intent);
	}
    
    void closeActivity() {
		finish();
		// The transition override follows finish so the exit uses fade_scale_out with no enter
		// animation.
		overridePendingTransition(0, R.anim.fade_scale_out);
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            closeActivity();
	            consumed = true;
	            break;
	    }
	    return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a back release with no repeats closes the screen, and the event is still passed to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Same lookup as onCreate, but usable from any Context: it returns versionName, or "1.0" when
	 * the package is not found.
	 */
	public static String getAppVersionName(final Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

        String versionName = "1.0";
        if(packageInfo!=null)
        	versionName = packageInfo.versionName;
		return versionName;
	}

}
