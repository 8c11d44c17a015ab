/*
 * Runnable that shows its stored message as a short toast on the remittance screen; kind 0 and any
 * other kind behave identically.
 */
package com.galnolin.topup.screens;

import android.widget.Toast;

public final class RemittanceToastRunnable implements Runnable {
    public final int kind;
    public final RemittanceActivity activity;
    public final String message;

    public RemittanceToastRunnable(RemittanceActivity activity,String message,int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        RemittanceActivity activity = this.activity;
        switch(this.kind) {
            case 0:
                int defaultFlag = RemittanceActivity.defaultFlag;
                activity.getClass();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity,message,0).show();
                return;
            default:
                defaultFlag = RemittanceActivity.defaultFlag;
                activity.getClass();
                Toast.makeText(activity,message,0).show();
        }
    }
}
