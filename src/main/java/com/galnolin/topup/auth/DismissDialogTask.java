/*
 * Runnable that ErrorResponseListener posts 1500 ms after a failed request to dismiss a
 * PInActivity's loading dialog. Mode 0 and every other mode perform the same dismissal.
 */
package com.galnolin.topup.auth;

public final class DismissDialogTask implements Runnable {
    public final int mode;
    public final PInActivity activity;

    public DismissDialogTask(PInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.loading.dismiss();
                return;
            default:
                this.activity.loading.dismiss();
                return;
        }
    }
}
