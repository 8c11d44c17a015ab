/*
 * A Runnable that dismisses the loading indicator of the PayBill screen it holds; modes 0 and 1
 * and any other value all make that same dismiss call.
 */
package com.galnolin.topup.screens;

public final class DismissBillRunnable implements Runnable {
    public final PayBill bill;

    public final int mode;

    public DismissBillRunnable(PayBill payBill, int mode) {
        this.mode = mode;
        this.bill = payBill;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                this.bill.loading.dismiss();
                break;
            case 1:
                this.bill.loading.dismiss();
                break;
            default:
                this.bill.loading.dismiss();
                break;
        }
    }

}
