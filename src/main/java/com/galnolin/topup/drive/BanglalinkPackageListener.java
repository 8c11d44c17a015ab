package com.galnolin.topup.drive;

/** The success listener of Banglalink's list (DismissDialogRunnable 1). */
class BanglalinkPackageListener extends PackageListListener {
    public final Banglalink banglalink;

    BanglalinkPackageListener(Banglalink banglalink) {
        // Equal to the number Banglalink.errorMode() returns.
        super(banglalink, 1);
        this.banglalink = banglalink;
    }
}
