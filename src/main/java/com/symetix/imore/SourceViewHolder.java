/*
 * Holds a source row's four child views, kept in the row's tag so recycled rows skip lookups.
 */
package com.symetix.imore;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

class SourceViewHolder {

    protected CheckBox checkBox;
    protected TextView titleView;
    protected ImageButton exposeButton;
    protected ImageButton deleteButton;

}
