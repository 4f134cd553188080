package com.brabevik.imanga;

import android.widget.CheckBox;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Views of one dl_chapter_item row, kept in the row's tag.
 */
class ChapterViewHolder {
	TextView name;
	TextView status;
	NumberProgressBar progress;
	CheckBox checkBox;
}
