/*
 * Shows the final outcome of an automatic deposit: it dismisses the fragment's loading dialog,
 * fills the shared ResponseMsg dialog with a title and the server message, rebinds its close
 * button and toasts the message. Mode 0 gives the title "Congrats"; any other mode gives "Sorry".
 */
package com.galnolin.topup.addmoney;

import android.widget.Toast;

import com.galnolin.topup.extras.DismissClickListener;
import com.galnolin.topup.extras.ResponseMsg;

public final class AutoAddMoneyResultTask implements Runnable {
    public final int mode;
    public final AutoAddMoney money;
    public final String message;

    public AutoAddMoneyResultTask(AutoAddMoney money, String message, int mode) {
        this.mode = mode;
        this.money = money;
        this.message = message;;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                money.loadingDialog.dismiss();
                money.responseMsg.show();
                money.responseMsg.showMessage("Congrats", message);
                ResponseMsg congratsMsg = money.responseMsg;
                // Setting a new close listener replaces any earlier one, such as the close action
                // bound by a 401 error path.
                congratsMsg.closeButton.setOnClickListener(new DismissClickListener(congratsMsg, 1));
                Toast.makeText(money.getContext(), message, Toast.LENGTH_SHORT).show();
                break;
            default:
                money.loadingDialog.dismiss();
                money.responseMsg.show();
                money.responseMsg.showMessage("Sorry", message);
                ResponseMsg sorryMsg = money.responseMsg;
                sorryMsg.closeButton.setOnClickListener(new DismissClickListener(sorryMsg, 1));
                Toast.makeText(money.getContext(), message, Toast.LENGTH_SHORT).show();
        }

    }
}
