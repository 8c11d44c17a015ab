/*
 * Dismisses RemittanceActivity's loading dialog when run, whatever the mode; RemittanceCallback
 * posts it through a Handler 100 ms after handling a reply or an error.
 */
package com.galnolin.topup.screens;

public final class DismissTask implements Runnable {

    public final int mode;
    public final RemittanceActivity activity;

    public DismissTask(RemittanceActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                activity.loadingDialog.dismiss();
                return;
            default:
                activity.loadingDialog.dismiss();
                return;
        }
    }
}
