// Stand-in for Umeng feedback (FeedbackAgent), a service that is not rebuilt: the feedback screen is the system's
// share chooser with the conversation's replies as the text, so the user can send it with any app.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class FeedbackAgent {
    private static final Conversation DEFAULT = new Conversation();
    private final Context context;

    public FeedbackAgent(Context context) { this.context = context; }

    public Conversation getDefaultConversation() { return DEFAULT; }

    /**
     * Unlike Umeng's, which keeps the conversation, this clears the replies once they reach the
     * chooser, whether sent or not.
     */
    public void startFeedbackActivity() {
        String text = TextUtils.join("\n", DEFAULT.replies);
        DEFAULT.replies.clear();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
