package com.galnolin.topup.drive;

/** The success listener of Robi's list (DismissDialogRunnable 3). */
class RobiPackageListener extends PackageListListener {
    public final Robi robi;

    RobiPackageListener(Robi robi) {
        // Equal to the number Robi.errorMode() returns.
        super(robi, 3);
        this.robi = robi;
    }
}
