package com.galnolin.topup.screens;

import android.widget.Toast;

/**
 * Delayed task that shows the server's message on the Recharge screen, for a success (0) or a
 * refusal (1).
 */
public final class RechargeMessageTask implements Runnable {
    public final Recharge recharge;
    public final String message;
    public final int mode;

    public RechargeMessageTask(Recharge recharge, String message, int mode) {
        this.recharge = recharge;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // The mode does not change the toast: success and refusal show the message the same short
        // way.
        Toast.makeText(recharge, message, Toast.LENGTH_SHORT).show();
    }
}
