/*
 * Shared click handler that closes whichever screen created it. The index chosen at construction
 * picks which activity type the held reference is cast to. Most indices finish that activity, so
 * the screen is removed and the one beneath it shows. Index 4 instead opens the chat screen on top
 * of the complaint screen.
 */
package com.galnolin.topup.screens;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ActivityFinishClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 14 name specific screens, and every other value falls to
     * the SendMoney branch.
     */
    public final int actionIndex;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public ActivityFinishClickListener(androidx.appcompat.app.AppCompatActivity activity,int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        int defaultValue;
        Context context;
        // Each case casts to one activity type, so an activity paired with the wrong index fails
        // with ClassCastException only when clicked, not when the listener is built.
        switch(this.actionIndex) {
            case 0:
                defaultValue = AddMoney.initialTab;
                ((AddMoney)activity).finish();
                return;
            case 1:
                defaultValue = BankTransfer.defaultIndex;
                ((BankTransfer)activity).finish();
                return;
            case 2:
                defaultValue = CalculatorActivity.DEFAULT_VALUE;
                ((CalculatorActivity)activity).finish();
                return;
            case 3:
                defaultValue = ChatActivity.DEFAULT_VALUE;
                ((ChatActivity)activity).finish();
                return;
            case 4:
                // Case 4 is the only branch that does not finish: it launches ChatActivity with
                // the complaint screen as context, leaving the complaint screen on the back stack
                // beneath it.
                defaultValue = Complain.DEFAULT_VALUE;
                context = (Complain)activity;
                context.startActivity(new Intent(context, ChatActivity.class));
                return;
            case 5:
                defaultValue = DrivePackage.DEFAULT_VALUE;
                ((DrivePackage)activity).finish();
                return;
            case 6:
                defaultValue = GlobalRecharge.DEFAULT_VALUE;
                ((GlobalRecharge)activity).finish();
                return;
            case 7:
                defaultValue = History.DEFAULT_VALUE;
                ((History)activity).finish();
                return;
            case 8:
                defaultValue = InstallmentsActivity.DEFAULT_MODE;
                ((InstallmentsActivity)activity).finish();
                return;
            case 9:
                defaultValue = LoanRecordsActivity.ZERO;
                ((LoanRecordsActivity)activity).finish();
                return;
            case 10:
                defaultValue = MobileBanking.ZERO;
                ((MobileBanking)activity).finish();
                return;
            case 11:
                defaultValue = MyUser.ZERO;
                ((MyUser)activity).finish();
                return;
            case 12:
                defaultValue = PayBill.DEFAULT_FLAG;
                ((PayBill)activity).finish();
                return;
            case 13:
                defaultValue = RegularPackage.defaultFlag;
                ((RegularPackage)activity).finish();
                return;
            case 14:
                defaultValue = RemittanceActivity.defaultFlag;
                ((RemittanceActivity)activity).finish();
                return;
            // SendMoney passes 15, which lands here, as does any other unlisted index.
            default:
                defaultValue = SendMoney.DEFAULT_STATE;
                ((SendMoney)activity).finish();
                return;
        }
    }
}
