/*
 * Dismisses the loading dialog of an operator screen once posted to a Handler, and type says how
 * to reach it. Types 0 to 3 expect a package listener object and go through its fragment field.
 * Types 4 to 6 expect the Airtel, Banglalink or Grammen fragment itself, and any other value
 * expects a Robi fragment.
 */
package com.galnolin.topup.drive;

public final class DismissDialogRunnable implements Runnable {
    /**
     * Its class must match type, or the cast in run throws ClassCastException.
     */
    private final Object target;
    private final int type;

    public DismissDialogRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((AirtelPackageListener) this.target).airtel.loading.dismiss();
                return;
            case 1:
                ((BanglalinkPackageListener) this.target).banglalink.loading.dismiss();
                return;
            case 2:
                ((GrammenPackageListener) this.target).grammen.loading.dismiss();
                return;
            case 3:
                ((RobiPackageListener) this.target).robi.loading.dismiss();
                return;
            case 4:
                ((Airtel) this.target).loading.dismiss();
                return;
            case 5:
                ((Banglalink) this.target).loading.dismiss();
                return;
            case 6:
                ((Grammen) this.target).loading.dismiss();
                return;
            default:
                ((Robi) this.target).loading.dismiss();
                return;
        }
    }
}
