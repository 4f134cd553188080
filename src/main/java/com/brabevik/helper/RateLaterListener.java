package com.brabevik.helper;

import android.content.SharedPreferences.Editor;

import cn.pedant.SweetAlert.d_2;
import cn.pedant.SweetAlert.h;

final class RateLaterListener implements h {
    final Editor editor;

    RateLaterListener(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void a(d_2 sweetAlertDialog) {
        // Resetting date_firstlaunch restarts the day wait. launch_count is kept, so the prompt
        // returns once that wait has passed.
        if (editor != null) {
            editor.putLong("date_firstlaunch", System.currentTimeMillis());
            editor.commit();
        }

        sweetAlertDialog.a();
    }
}
