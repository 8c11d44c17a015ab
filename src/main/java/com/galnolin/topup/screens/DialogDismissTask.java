/*
 * Posted as a Runnable so that run() acts on a screen later. The mode tells run() which class
 * target is and casts it accordingly. Modes 0 to 10 take a listener and reach the dialog through
 * one of its fields. Modes 11, 12 and 14, and any value above 14 or below 0, take the screen
 * itself. Mode 13 scrolls a list instead of dismissing anything.
 */
package com.galnolin.topup.screens;

public final class DialogDismissTask implements Runnable
{
    /**
     * This must match the runtime type of target. A mismatch throws ClassCastException in run(),
     * and a null target throws NullPointerException.
     */
    public final int mode;
    /**
     * Held as Object; run() casts it to the type the mode names.
     */
    public final Object target;

    public DialogDismissTask(int mode, Object target)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (mode)
        {
            case 0:
                BankListListener act1 = (BankListListener) target;
                act1.transfer.loading.dismiss();
                break;

            case 1:
                AdminListListener act2 = (AdminListListener) target;
                act2.activity.loading.dismiss();
                break;

            case 2:
                CompanyInfoListener act3 = (CompanyInfoListener) target;
                act3.activity.loading.dismiss();
                break;

            case 3:
                SupportInfoListener act4 = (SupportInfoListener) target;
                act4.complain.loading.dismiss();
                break;

            case 4:
                OperatorListListener act5 = (OperatorListListener) target;
                act5.recharge.loading.dismiss();
                break;

            case 5:
                HistoryListListener act6 = (HistoryListListener) target;
                act6.activity.loading.dismiss();
                break;

            case 6:
                InstallmentListListener act7 = (InstallmentListListener) target;
                // Dialog field names differ across screens: loadingDialog here and in mode 10,
                // loader in mode 8 and the default, and loading everywhere else.
                act7.activity.loadingDialog.dismiss();
                break;

            case 7:
                LoanRecordsListener act8 = (LoanRecordsListener) target;
                act8.activity.loading.dismiss();
                break;

            case 8:
                SubUserListListener act9 = (SubUserListListener) target;
                act9.user.loader.dismiss();
                break;

            case 9:
                BillerListListener act10 = (BillerListListener) target;
                act10.activity.loading.dismiss();
                break;

            case 10:
                RemittanceBankListListener act11 = (RemittanceBankListListener) target;
                act11.owner.loadingDialog.dismiss();
                break;

            case 11:
                CompanyActivity act12 = (CompanyActivity) target;
                act12.loading.dismiss();
                break;

            case 12:
                Complain act13 = (Complain) target;
                act13.loading.dismiss();
                break;

            // This mode dismisses nothing. It scrolls the group list to its last item, and with an
            // empty messages list the position passed is -1.
            case 13:
                GroupActivity act14 = (GroupActivity) target;
                act14.chatList.smoothScrollToPosition(act14.messages.size() - 1);
                break;

            case 14:
                History act15 = (History) target;
                act15.loading.dismiss();
                break;

            default:
                // The default branch also catches negative modes and any value above 14, and all
                // of these must carry a MyUser.
                MyUser act16 = (MyUser) target;
                act16.loader.dismiss();
                break;
        }
    }
}
