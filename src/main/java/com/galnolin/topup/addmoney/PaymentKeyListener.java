/*
 * Takes the payment key answer for AutoAddMoney. A true status builds a BDPayService with the
 * returned key on the owner's payment view, and a dismiss task follows 100 ms later either way.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.Response;

import android.os.Handler;

import com.codecollection.bdautopay.BDPayService;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentKeyListener implements Response.Listener<JSONObject> {
    public final AutoAddMoney owner;

    public PaymentKeyListener(AutoAddMoney autoAddMoney) { owner = autoAddMoney; }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                String key = response.getString("key");
                owner.paymentView.service = new BDPayService(owner.getActivity(), key);
            }
            // Posted whatever the status; only a JSONException skips it.
            new Handler().postDelayed(new DismissDialogTask(1, this), 100);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }
}
