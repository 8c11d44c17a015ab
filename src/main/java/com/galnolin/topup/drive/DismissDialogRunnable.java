package com.galnolin.topup.drive;

public final class DismissDialogRunnable implements Runnable {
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
                ((Airtel$2) this.target).airtel.loading.dismiss();
                return;
            case 1:
                ((Banglalink$2) this.target).banglalink.loading.dismiss();
                return;
            case 2:
                ((Grammen$2) this.target).grammen.loading.dismiss();
                return;
            case 3:
                ((Robi$2) this.target).robi.loading.dismiss();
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
