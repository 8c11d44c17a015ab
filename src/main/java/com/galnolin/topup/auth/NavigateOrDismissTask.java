/*
 * Runnable bound to a PinCheckListener whose mode picks the outcome. Mode 0 opens MainActivity
 * from the listener's PInActivity and finishes that activity so Back does not return to the PIN
 * screen. Any other mode only dismisses that activity's loading dialog.
 */
package com.galnolin.topup.auth;

import android.content.Intent;

import com.galnolin.topup.MainActivity;

public final class NavigateOrDismissTask implements Runnable {
    public final int mode;
    public final PinCheckListener target;

    public NavigateOrDismissTask(PinCheckListener target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0: {
                PinCheckListener callback = this.target;
                PInActivity activity = callback.activity;
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            }

            default: {
                PinCheckListener callback = this.target;
                callback.activity.loading.dismiss();
                return;
            }
        }
    }
}
