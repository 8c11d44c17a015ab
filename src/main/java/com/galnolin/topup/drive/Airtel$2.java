package com.galnolin.topup.drive;

/** The success listener of Airtel's list (DismissDialogRunnable 0). */
class Airtel$2 extends PackageListListener {
    public final Airtel airtel;

    Airtel$2(Airtel airtel) {
        super(airtel, 0);
        this.airtel = airtel;
    }
}
