/*
 * Closes the BankTransfer loading dialog when run. The mode only picks a branch, and every branch,
 * including the default for values other than 0 and 1, does the same dismiss.
 */
package com.galnolin.topup.screens;

public final class BankTransferDismissTask implements Runnable
{
    public final int mode;
    public final BankTransfer activity;

    public BankTransferDismissTask(BankTransfer activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                activity.loading.dismiss();
                break;

            case 1:
                activity.loading.dismiss();
                break;

            default:
                activity.loading.dismiss();
                break;

        }
    }

}
