/*
 * Handles the confirm button of the report dialog by dismissing it and opening feedback with a
 * subject naming the manga and its website, using MenuFragment.sendFeedback in the play build and
 * the umeng feedback activity otherwise.
 */
package com.brabevik.imanga;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.umeng.fb.FeedbackAgent;
import com.zn.imanga.R;

// opens the feedback form from the Report dialog
class ReportFeedbackListener implements SweetAlertDialog.OnSweetClickListener {

    final ManhuaDetailAC activity;

    ReportFeedbackListener(ManhuaDetailAC activity){
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog alertDialog) {
        // The subject fills the report template with the manga name followed by the website in
        // parentheses, e.g. name(site).
        alertDialog.dismissWithAnimation();

        // prepare feedback subject
        String subject = String.format(
                activity.getResources()
                        .getString(R.string.report_manga_subject),
                activity.mangaName + "(" + activity.websites + ")");

        // depending on the build, send feedback
        // directly or through umeng
        if (SharedApplication.playBuild){
            MenuFragment.sendFeedback(subject, activity, activity);
        }
        else{
            FeedbackAgent agent = new FeedbackAgent(activity);
            agent.getDefaultConversation().addUserReply(subject);
            agent.startFeedbackActivity();
        }
    }
}
