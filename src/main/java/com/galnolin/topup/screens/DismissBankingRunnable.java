/*
 * A Runnable that, when run, dismisses the loader of the MobileBanking screen it holds; mode 0 and
 * every other mode lead to the same call.
 */
package com.galnolin.topup.screens;

public final class DismissBankingRunnable implements Runnable {
    public final MobileBanking banking;
    public final int mode;

    public DismissBankingRunnable(MobileBanking bankingView, int mode) {
        this.mode = mode;
        this.banking = bankingView;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                this.banking.loader.dismiss();
                break;
            default:
                this.banking.loader.dismiss();
                break;
        }
    }

}
