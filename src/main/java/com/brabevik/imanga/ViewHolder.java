package com.brabevik.imanga;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevik.iviews.RoundImageView;
import com.github.lzyzsd.circleprogress.ArcProgress;

/**
 * Stored as the row's tag, so recycled rows skip the findViewById calls.
 */
class ViewHolder {
    RoundImageView coverImage;
    TextView nameText;
    TextView statusText;
    TextView progressText;
    TextView websiteText;
    CheckBox checkBox;
    ArcProgress progress;
    RelativeLayout progressLayout;
}
