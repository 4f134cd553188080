// Stand-in for Umeng feedback (Conversation): the user's replies, kept in memory for FeedbackAgent.
package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    final List<String> replies = new ArrayList<String>();

    public void addUserReply(String text) { replies.add(text); }
}
