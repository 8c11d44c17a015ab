/*
 * Shows message as a short toast on the BankTransfer screen when a Handler runs it. Both branches
 * produce the same toast; BankTransferCallback posts mode 0 with the success message and mode 1
 * with the errors text.
 */
package com.galnolin.topup.screens;

import android.widget.Toast;

public final class BankTransferToastTask implements Runnable
{
    public final int mode;
    public final BankTransfer transfer;
    public final String message;

    public BankTransferToastTask(BankTransfer transfer, String message, int mode)
    {
        this.mode = mode;
        this.transfer = transfer;
        this.message = message;
    }

    @Override
    public final void run()
    {
        String msg = message;
        BankTransfer act = transfer;

        switch (mode)
        {
            case 0:
                int defaultIndex1 = BankTransfer.defaultIndex;
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                break;

            default:
                int defaultIndex2 = BankTransfer.defaultIndex;
                Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
