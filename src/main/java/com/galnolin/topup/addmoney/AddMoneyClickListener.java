/*
 * Routes clicks for three screens by the action fixed at construction: 0 closes the owning
 * AddmoneyActivity, 1 checks the amount field of an AutoAddMoney fragment and starts its embedded
 * payment, and any other value closes a BankGatewayActivity. Each branch casts the target
 * directly, so the target must match the action.
 */
package com.galnolin.topup.addmoney;

import android.view.View;

import com.galnolin.topup.extras.Helper;
import com.galnolin.topup.fragments.DashboardFragment;
import com.codecollection.bdautopay.bdautopay;

public final class AddMoneyClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public AddMoneyClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object owner = this.target;
        // Only 0 and 1 have their own cases, so action 2 or 7 alike treats the target as a
        // BankGatewayActivity.
        switch (this.action) {
            case 0:
                int DEFAULT_VALUE = AddmoneyActivity.DEFAULT_VALUE;
                ((AddmoneyActivity)owner).finish();
                break;
            case 1:
                AutoAddMoney money = (AutoAddMoney)owner;
                String amountStr = money.amountInput.getText().toString().trim();
                // The check runs on the trimmed text, so "   " counts as empty and is flagged;
                // non-numeric text is not rejected here.
                if (amountStr.isEmpty()) {
                    money.amountInput.setError("Deposit amount is required");
                    money.amountInput.requestFocus();
                } else {
                    Helper.hideKeyboard(money.requireActivity());
                    // Swaps the form for the payment view, then starts payment with the customer
                    // name and email taken from DashboardFragment's static fields; the amount
                    // passed is re-read without trimming.
                    money.formLayout.setVisibility(View.GONE);
                    money.paymentView.setVisibility(View.VISIBLE);
                    bdautopay autopay = money.paymentView;
                    String cusName = DashboardFragment.userName;
                    String cusEmail = DashboardFragment.userEmail;
                    String amount = money.amountInput.getText().toString();
                    autopay.startPayment(cusName, cusEmail, amount);
                }
                break;
            default:
                int DEFAULT
                        = BankGatewayActivity.DEFAULT_VALUE;
                ((BankGatewayActivity)owner).finish();
        }

    }
}
