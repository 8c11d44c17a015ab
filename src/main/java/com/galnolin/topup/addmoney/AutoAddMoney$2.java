package com.galnolin.topup.addmoney;

import X0.n_2;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

class AutoAddMoney$2 implements n_2 {
    public final AutoAddMoney owner;

    public AutoAddMoney$2(AutoAddMoney autoAddMoney) { owner = autoAddMoney; }

    @Override
    public final void r(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                String key = response.getString("key");
                owner.paymentView.K = new v.c_2(owner.g(), key);
            }
            new Handler().postDelayed(new DismissDialogTask(1, this), 100);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }
}
