/*
 * Runs after a loan application reply. Both modes close the loading dialog and show the server
 * message as a long toast. Mode 0, used for a true status, also opens LoanRecordsActivity and
 * finishes the loan screen.
 */
package com.galnolin.topup.screens;

import android.content.Intent;
import android.widget.Toast;

public final class LoanResultTask implements Runnable {
    public final LoanActivity activity;
    public final String message;
    public final int mode;

    public LoanResultTask(LoanActivity activity, String message, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        String successMessage = this.message;
        LoanActivity activity = this.activity;

        switch (mode) {
            case 0:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show();
                activity.startActivity(new Intent(activity, LoanRecordsActivity.class));
                // Finishing removes the loan screen from the back stack, so going back from the
                // records screen does not return to it.
                activity.finish();
                return;

            default:
                activity.loadingDialog.dismiss();
                Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show();
        }
    }
}
