/*
 * Dismisses the loading dialog of the screen that the tag selects, so handlers can post the
 * dismissal with a delay. Tags 0 to 4 expect MobileGatewayListOwner, PaymentKeyListener,
 * BankGatewayListListener, AddMoney or AutoAddMoney, and any other tag expects ManualAddMoney; a
 * mismatched target throws ClassCastException when run.
 */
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
                ((MobileGatewayListOwner) target).owner.loadingDialog.dismiss();
                break;
            case 1:
                ((PaymentKeyListener) target).owner.loadingDialog.dismiss();
                break;
            case 2:
                ((BankGatewayListListener) target).owner.loadingDialog.dismiss();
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
