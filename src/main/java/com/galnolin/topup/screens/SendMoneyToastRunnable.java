/*
 * Runnable that shows its message as a short toast on the send-money screen; the success path
 * posts it with kind 0 and the failure path with kind 1, and both kinds behave the same.
 */
package com.galnolin.topup.screens;

import android.widget.Toast;

public final class SendMoneyToastRunnable implements Runnable {
    public final int kind;
    public final SendMoney sendMoney;
    public final String message;

    public SendMoneyToastRunnable(SendMoney sendMoney,String message,int kind) {
        this.kind = kind;
        this.sendMoney = sendMoney;
        this.message = message;
    }

    @Override
    public final void run() {
        String message = this.message;
        SendMoney sendMoney = this.sendMoney;
        switch(this.kind) {
            case 0:
                int defaultState = SendMoney.DEFAULT_STATE;
                sendMoney.getClass();
                Toast.makeText(sendMoney,message,0).show();
                return;
            default:
                defaultState = SendMoney.DEFAULT_STATE;
                sendMoney.getClass();
                Toast.makeText(sendMoney,message,0).show();
        }
    }
}
