package com.galnolin.topup.drive;

/** The success listener of Grammen's list (DismissDialogRunnable 2). */
class GrammenPackageListener extends PackageListListener {
    public final Grammen grammen;

    GrammenPackageListener(Grammen grammen) {
        // Equal to the number Grammen.errorMode() returns.
        super(grammen, 2);
        this.grammen = grammen;
    }
}
