/*
 * A Runnable that shows the stored message as a short toast, using the MobileBanking screen as its
 * context; mode 0 and every other mode do the same.
 */
package com.galnolin.topup.screens;

import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final String message;
    public final MobileBanking banking;
    public final int mode;

    public ToastRunnable(MobileBanking mobileBanking, String str, int mode) {
        this.mode = mode;
        this.banking = mobileBanking;
        this.message = str;
    }

    @Override
    public final void run() {
        String message = this.message;
        MobileBanking mobileBanking = this.banking;
        switch(this.mode) {
            case 0: {
                int i = MobileBanking.ZERO;
                // The duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(mobileBanking, message, 0).show();
                break;
            }
            default: {
                int i = MobileBanking.ZERO;
                Toast.makeText(mobileBanking, message, 0).show();
                break;
            }
        }
    }

}
