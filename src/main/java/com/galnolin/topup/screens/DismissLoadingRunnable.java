/*
 * Runnable posted with a delay to close SendMoney's loading dialog; kind 0 comes from the success
 * path and 1 from the error path, and both dismiss the dialog the same way.
 */
package com.galnolin.topup.screens;

public final class DismissLoadingRunnable implements Runnable {
    public final int kind;
    public final SendMoney sendMoney;

    public DismissLoadingRunnable(SendMoney sendMoney,int kind) {
        this.kind = kind;
        this.sendMoney = sendMoney;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                this.sendMoney.loadingDialog.dismiss();
                return;
            default:
                this.sendMoney.loadingDialog.dismiss();
        }
    }
}
