package com.galnolin.topup.screens;

/**
 * Delayed task that closes the Recharge loading dialog, after a reply (0) or an error (1).
 */
public final class RechargeDismissTask implements Runnable {
    public final Recharge recharge;
    public final int mode;

    public RechargeDismissTask(Recharge recharge, int mode) {
        this.recharge = recharge;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The mode is never read, so both modes only dismiss the dialog.
        recharge.loadingDialog.dismiss();
    }
}
