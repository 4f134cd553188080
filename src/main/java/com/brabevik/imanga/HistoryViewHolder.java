/*
 * Has no logic. Each row's views are looked up once and reused through these package-private
 * fields.
 */
package com.brabevik.imanga;

import android.widget.CheckBox;
import android.widget.TextView;

import com.brabevik.iviews.RoundImageView;

/**
 * Views of one his_list_item row, kept in the row's tag.
 */
class HistoryViewHolder {
	RoundImageView cover;
	TextView name;
	TextView author;
	TextView lastRead;
	TextView date;
	TextView website;
	CheckBox checkBox;
}
