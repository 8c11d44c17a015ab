/*
 * Runnable that scrolls MessageActivity's chat list to its last message; both branches of run make
 * the same call, so mode does not change the result.
 */
package com.galnolin.topup.screens;

public final class ScrollToBottomTask implements Runnable {

    public final int mode;
    public final MessageActivity activity;

    public ScrollToBottomTask(MessageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (mode == 0)
            activity.chatList.scrollToPosition(activity.messages.size() - 1);
        else
            activity.chatList.scrollToPosition(activity.messages.size() - 1);
    }
}
