package com.galnolin.topup.drive;

/** The success listener of Banglalink's list (DismissDialogRunnable 1). */
class Banglalink$2 extends PackageListListener {
    public final Banglalink banglalink;

    Banglalink$2(Banglalink banglalink) {
        super(banglalink, 1);
        this.banglalink = banglalink;
    }
}
