/*
 * Runnable that shows a short toast with the stored message on a GlobalRecharge screen. Mode 0 and
 * every other mode run the same call, so the mode value does not change the result.
 */
package com.galnolin.topup.screens;

import android.widget.Toast;

public final class ToastMessageTask implements Runnable {
    public final GlobalRecharge recharge;
    public final String message;
    public final int mode;

    public ToastMessageTask(GlobalRecharge recharge, String message, int mode) {
        this.mode = mode;
        this.recharge = recharge;
        this.message = message;
    }

    @Override
    public final void run() {
        String msg = this.message;
        GlobalRecharge recharge = this.recharge;

        switch (mode) {
            case 0:
                Toast.makeText(recharge, msg, Toast.LENGTH_SHORT).show();
                return;

            default:
                Toast.makeText(recharge, msg, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
