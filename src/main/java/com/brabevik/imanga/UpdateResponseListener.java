/*
 * Turns the result of a manual Umeng update check into feedback for the user. An available update
 * opens Umeng's update dialog, while no update, no Wi-Fi and time-out each show a short toast. Any
 * other status code does nothing.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zn.imanga.R;

class UpdateResponseListener implements UmengUpdateListener {
    /**
     * Kept only to reach the settings fragment's resources for the toast text.
     */
    final SettingsItemClickListener listener;
    final Context context;

    UpdateResponseListener(SettingsItemClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onUpdateReturned(int updateStatus,
                                     UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(context, updateInfo);
                break;
            case 1: // has no update
                Toast.makeText(context,
                        listener.fragment.getResources().getString(R.string.umeng_no_update),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2: // none wifi
                // This message is a literal string, not a string resource, so every locale shows
                // the same text.
                Toast.makeText(context,
                        "没有wifi连接， 只在wifi下更新",
                        Toast.LENGTH_SHORT).show();
                break;
            case 3: // time out
                Toast.makeText(context,
                        listener.fragment.getResources().getString(R.string.time_out),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
