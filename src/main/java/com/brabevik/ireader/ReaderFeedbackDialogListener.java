/*
 * Handles the confirm button of a report dialog. It closes the dialog and builds a subject naming
 * the manga, source site, chapter and 1-based page. The subject goes through
 * MenuFragment.sendFeedback in play builds, or otherwise into a FeedbackAgent conversation whose
 * feedback screen is then opened.
 */
package com.brabevik.ireader;

import com.brabevik.imanga.MenuFragment;
import com.brabevik.imanga.SharedApplication;
import com.umeng.fb.FeedbackAgent;
import com.zn.imanga.R;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ReaderFeedbackDialogListener implements OnSweetClickListener {
    final MangaReader reader;

    ReaderFeedbackDialogListener(MangaReader reader) {
        this.reader = reader;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismissWithAnimation();
        // For manga X from site S, chapter 12 and page index 4, the key is X(S)_12_5.
        String pageKey = MangaReader.mangaName + "(" + MangaReader.sourceSite+ ")" +
                "_" + reader.chapterName + "_" + (reader.getCurrentPageIndex() + 1);
        String emailTitle = String.format(reader.getResources().getString(R.string.report_manga_subject), pageKey);
        if (SharedApplication.playBuild)
            MenuFragment.sendFeedback(emailTitle, reader, reader);
        else {
            FeedbackAgent feedbackAgent = new FeedbackAgent(reader);
            feedbackAgent.getDefaultConversation().addUserReply(emailTitle);
            feedbackAgent.startFeedbackActivity();
            dialog.dismissWithAnimation();
        }
    }
}
