/*
 * Runs after a delay to close the purchase loading dialog and toast the stored message. Both type
 * values act the same, so 0 for a success message and 1 for errors changes nothing here.
 */
package com.galnolin.topup.extras;

import android.widget.Toast;

public final class PurchaseToastRunnable implements Runnable {
    private final int type;
    private final String message;
    private final DrivePurchase purchase;

    public PurchaseToastRunnable(DrivePurchase drivePurchase, String str, int i) {
        this.type = i;
        this.purchase = drivePurchase;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DrivePurchase drivePurchase = this.purchase;
                drivePurchase.loadingDialog.dismiss();
                Toast.makeText(drivePurchase.getContext(), this.message, Toast.LENGTH_SHORT).show();
                return;
            default:
                DrivePurchase drivePurchase2 = this.purchase;
                drivePurchase2.loadingDialog.dismiss();
                Toast.makeText(drivePurchase2.getContext(), this.message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
