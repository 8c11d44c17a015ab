package com.galnolin.topup.addmoney;

public final class DismissDialogTask implements Runnable {
    public final int tag;
    public final Object target;

    public DismissDialogTask(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                ((AddMoney$1) target).owner.loadingDialog.dismiss();
                break;
            case 1:
                ((AutoAddMoney$2) target).owner.loadingDialog.dismiss();
                break;
            case 2:
                ((ManualAddMoney$1) target).owner.loadingDialog.dismiss();
                break;
            case 3:
                ((AddMoney)target).loadingDialog.dismiss();
                break;
            case 4:
                ((AutoAddMoney) target).loadingDialog.dismiss();
                break;
            default:
                ((ManualAddMoney)target).loadingDialog.dismiss();
        }
    }
}
