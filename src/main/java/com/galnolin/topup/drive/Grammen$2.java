package com.galnolin.topup.drive;

/** The success listener of Grammen's list (DismissDialogRunnable 2). */
class Grammen$2 extends PackageListListener {
    public final Grammen grammen;

    Grammen$2(Grammen grammen) {
        super(grammen, 2);
        this.grammen = grammen;
    }
}
