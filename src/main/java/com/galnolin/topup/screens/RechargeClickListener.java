package com.galnolin.topup.screens;

import android.view.View;

import com.galnolin.topup.R;

/**
 * Recharge's click listener by mode: 0 closes the screen, 1 and 2 pick the prepaid or postpaid
 * connection type, 3 picks the Skitto operator.
 */
public final class RechargeClickListener implements View.OnClickListener {
    public final Recharge recharge;
    public final int mode;

    public RechargeClickListener(Recharge recharge, int mode) {
        this.recharge = recharge;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0, 1 or 2 falls to default, so 3 and any unknown mode set the
        // operator. Mode 0 finishes the screen and leaves the fields as they were.
        switch (mode) {
            case 0:
                recharge.finish();
                return;
            case 1:
                recharge.connectionType = "Prepaid";
                return;
            case 2:
                recharge.connectionType = "Postpaid";
                return;
            default:
                recharge.operatorName = "Skitto";
                recharge.operatorCode = "SK";
                recharge.setOperatorLogo(R.drawable.logo8);
        }
    }
}
