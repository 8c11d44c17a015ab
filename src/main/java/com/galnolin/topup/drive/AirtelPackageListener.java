package com.galnolin.topup.drive;

/** The success listener of Airtel's list (DismissDialogRunnable 0). */
class AirtelPackageListener extends PackageListListener {
    public final Airtel airtel;

    AirtelPackageListener(Airtel airtel) {
        // Equal to the number Airtel.errorMode() returns.
        super(airtel, 0);
        this.airtel = airtel;
    }
}
