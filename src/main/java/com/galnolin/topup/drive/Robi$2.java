package com.galnolin.topup.drive;

/** The success listener of Robi's list (DismissDialogRunnable 3). */
class Robi$2 extends PackageListListener {
    public final Robi robi;

    Robi$2(Robi robi) {
        super(robi, 3);
        this.robi = robi;
    }
}
