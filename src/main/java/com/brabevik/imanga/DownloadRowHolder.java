package com.brabevik.imanga;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevik.iviews.RoundImageView;
import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Views of one download row (dl_list_item), stored as the row's tag, so recycled rows skip the
 * findViewById calls.
 */
class DownloadRowHolder {
    RoundImageView coverImage;
    TextView nameText;
    TextView statusText;
    TextView progressText;
    TextView websiteText;
    CheckBox checkBox;
    ArcProgress progress;
    RelativeLayout progressLayout;
}
