/*
 * Runnable that performs one deferred UI step, chosen by mode, on the target object. Modes 0, 1, 2
 * and any value above 3 dismiss a loading dialog that the target holds or reaches through its
 * activity field. Mode 3 opens ShowActivity from PinInputActivity. In this package it is posted
 * through a Handler: PinResponseHandler uses mode 3 after 500 ms, and RegisterCallbacks uses mode
 * 4 after 100 ms.
 */
package com.galnolin.topup.auth;

import android.content.Intent;

/**
 * The type of target must match mode: 0 AccountInfoListener, 1 NoticeListener, 2 ChangePasswordActivity,
 * 3 PinInputActivity, else ShowActivity. A mismatch throws ClassCastException.
 */
public final class DelayedActionTask implements Runnable {
    public final int mode;
    public final Object target;

    public DelayedActionTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AccountInfoListener pinCallback = (AccountInfoListener) this.target;
                pinCallback.activity.loading.dismiss();
                return;
            case 1:
                NoticeListener showCallback = (NoticeListener) this.target;
                showCallback.activity.loadingDialog.dismiss();
                return;
            case 2:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                changePasswordActivity.loading.dismiss();
                return;
            case 3:
                PinInputActivity pinInputActivity = (PinInputActivity) this.target;
                Intent intent = new Intent(pinInputActivity, ShowActivity.class);
                pinInputActivity.startActivity(intent);
                // Calling finish() after startActivity takes the PIN screen off the back stack, so
                // Back from ShowActivity does not return to it.
                pinInputActivity.finish();
                return;
            default:
                // Mode 4, the value RegisterCallbacks posts, lands here along with every other
                // value outside 0 to 3.
                ShowActivity showActivity = (ShowActivity) this.target;
                showActivity.loadingDialog.dismiss();
        }
    }
}
