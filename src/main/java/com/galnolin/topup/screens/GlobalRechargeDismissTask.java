/*
 * A Runnable, meant for posting to a Handler, that closes GlobalRecharge's loading dialog. Mode 0
 * and every other mode take the same step.
 */
package com.galnolin.topup.screens;

public final class GlobalRechargeDismissTask implements Runnable {
    public final GlobalRecharge recharge;
    public final int mode;

    public GlobalRechargeDismissTask(GlobalRecharge recharge, int mode) {
        this.mode = mode;
        this.recharge = recharge;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                recharge.loading.dismiss();
                return;

            default:
                recharge.loading.dismiss();
                return;
        }
    }
}
