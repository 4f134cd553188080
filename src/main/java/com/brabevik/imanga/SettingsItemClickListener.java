/*
 * Dispatches a choice from the settings dialog. The chosen SettingsItem's title is compared,
 * ignoring case, against string resources in a fixed order. The first match opens the settings,
 * about, manga source or storage screen, starts rating or sharing, opens feedback, or runs a
 * manual update check whose result goes to UpdateResponseListener. A title that matches nothing
 * only reaches the final refresh. Every choice ends with EntranceAC.scheduleRefresh, so the host
 * activity must be an EntranceAC.
 */
package com.brabevik.imanga;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.brabevik.helper.AndroidUtils;
import com.symetix.imore.AActivity;
import com.symetix.imore.ManhuaSSManagerAC;
import com.symetix.imore.OverallStorageManager;
import com.symetix.imore.SActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.zn.imanga.R;

class SettingsItemClickListener implements DialogInterface.OnClickListener {
    final MenuFragment fragment;
    final SettingsItem[] items;

    SettingsItemClickListener(MenuFragment fragment, SettingsItem[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, before any screen is started.
        dialog.dismiss();
        // which indexes items directly, so it must fall within the array's bounds.
        String title = items[which].title;

        if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.isetting))) {

            Intent i = new Intent(fragment.getSherlockActivity(), SActivity.class);
            fragment.getSherlockActivity().startActivity(i);
            // Each screen launch here replaces the transition with a fade-scale in and a fade out.
            fragment.getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in, R.anim.ifade_out);
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.irate_app))) {

            // Chinese-language devices get a market link built from this app's package name; all
            // other devices get a share sheet with a text message.
            if (AndroidUtils.isChineseLanguage()) {
                Uri uri = Uri.parse("market://details?id="
                        + fragment.getSherlockActivity().getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // startActivity throws when no app handles market URIs, and the catch shows a
                // short toast instead.
                try {
                    fragment.startActivity(goToMarket);
                } catch (Exception e) {
                    Toast.makeText(
                            fragment.getSherlockActivity().getApplicationContext(),
                            R.string.ino_android_market,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                String shareText = fragment.getResources().getString(R.string.share_app_msg);
                ManhuaDetailAC.shareContent(fragment.getSherlockActivity(), shareText, "text/plain", null);
            }
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.ifeedback))) {
            // Play builds send feedback through MenuFragment.sendFeedback; other builds open the
            // Umeng feedback activity.
            if (SharedApplication.playBuild) {
                MenuFragment.sendFeedback(fragment.getResources().getString(R.string.ifeedback_title),
                        fragment.getSherlockActivity(), fragment.getSherlockActivity());
            } else {
                FeedbackAgent agent = new FeedbackAgent(fragment.getSherlockActivity());
                agent.startFeedbackActivity();
                fragment.getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in,
                        R.anim.ifade_out);
            }
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.iabout))) {
            fragment.startActivity(new Intent(fragment.getSherlockActivity(), AActivity.class));
            fragment.getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in, R.anim.ifade_out);
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.manga_source))) {
            fragment.startActivity(new Intent(fragment.getSherlockActivity(), ManhuaSSManagerAC.class));
            fragment.getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in, R.anim.ifade_out);
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.storage_management))) {
            fragment.startActivity(new Intent(fragment.getSherlockActivity(), OverallStorageManager.class));
            fragment.getSherlockActivity().overridePendingTransition(R.anim.fade_scale_in, R.anim.ifade_out);
        } else if (title.equalsIgnoreCase(fragment.getResources().getString(R.string.check_update))) {
            SherlockFragmentActivity context = fragment.getSherlockActivity();
            // Automatic popups and delta updates are switched off, so the listener decides what
            // the user sees. forceUpdate starts the check now, and its result reaches
            // UpdateResponseListener.
            UmengUpdateAgent.setUpdateAutoPopup(false);
            UmengUpdateAgent.setDeltaUpdate(false);
            UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this, context));
            UmengUpdateAgent.forceUpdate(context);
        }

        ((EntranceAC) fragment.getSherlockActivity()).scheduleRefresh();
    }
}
