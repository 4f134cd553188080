package com.brabevik.imanga;

import android.content.Context;

import com.zn.imanga.R;

/**
 * The close swipe on the chapter list leaves like back does; the swipe must not also open a
 * chapter.
 */
class ChapterTouchListener extends ActivityCloseCallbacks {
	final DlChAc activity;

	ChapterTouchListener(DlChAc activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onExit() {
		activity.suppressReader = true;
		activity.finish();
		activity.overridePendingTransition(0, R.anim.slide_out_right);
	}
}
