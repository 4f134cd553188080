/*
 * Decides when to show a rate-this-app dialog from a launch counter and a first-launch timestamp
 * kept in the "apprater" preferences file. maybeShowRatePrompt stops at once if "dontshowagain" is
 * set; otherwise shouldShowRate bumps the counter and tests both thresholds. showRateDialog then
 * hands an editor on that same file to the two button listeners, which write the user's choice
 * back.
 */
package com.brabevik.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zn.imanga.R;

public class AppRater {

    public static void rateAppIfDue(Context context) {
        // With these values the dialog appears from the third counted launch on, once a day has
        // passed since the first.
        maybeShowRatePrompt(context, 1, 3);
    }

    public static void maybeShowRatePrompt(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        if (shouldShowRate(prefs, daysUntilPrompt, launchesUntilPrompt)) {
            showRateDialog(context, prefs.edit());
        }
    }

    public static boolean shouldShowRate(SharedPreferences prefs, int daysUntilPrompt,
                                         int launchesUntilPrompt) {
        // The counter is incremented and committed on every call before the thresholds are
        // checked, so calling this more than once per launch counts extra launches.
        Editor editor = prefs.edit();
        Long launchCount = prefs.getLong("launch_count", 0L) + 1L;
        editor.putLong("launch_count", launchCount);

        // Get date of first launch
        Long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0L);
        if (dateFirstLaunch == 0L) {
            dateFirstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", dateFirstLaunch);
        }
        editor.commit();

        // Wait at least n days before opening
        if (launchCount >= launchesUntilPrompt) {
            // For one day the wait is 24*60*60*1000 = 86,400,000 ms after the first launch.
            if (System.currentTimeMillis() >= dateFirstLaunch + daysUntilPrompt * 24 * 60 * 60 * 1000) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasLaunchedAtLeast(Context context, int launchNumbers) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Reads the stored count plus one without writing it, e.g. stored 2 gives 3;
        // getLaunchCount below does the same.
        Long launchCount = prefs.getLong("launch_count", 0L) + 1;
        return launchCount >= launchNumbers;
    }

    public static long getLaunchCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        return prefs.getLong("launch_count", 0L) + 1;
    }

    private static void showRateDialog(final Context context, final Editor editor) {
        String title = String.format(context.getString(R.string.rate_title), context.getString(R.string.app_name));
        String promptMsg = context.getString(R.string.rate_msg);
        String okBtnTxt = context.getString(R.string.rate_now);
        String cancelBtnTxt = context.getString(R.string.rate_later);

        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(String.format(promptMsg, context.getString(R.string.app_name)))
                .setCancelText(cancelBtnTxt)
                .setConfirmText(okBtnTxt)
                .showCancelButton(true)
                .setCancelClickListener(new RateLaterListener(editor))
                .setConfirmClickListener(new RateNowListener(context, editor))
                .show();
    }
}
