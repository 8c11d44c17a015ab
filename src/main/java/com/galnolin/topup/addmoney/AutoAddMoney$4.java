package com.galnolin.topup.addmoney;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AutoAddMoney$4 extends Y0.e {
    public final AutoAddMoney owner;
    public AutoAddMoney$4(AutoAddMoney autoAddMoney, String url, JSONObject jsonObject, AutoAddMoneyResponseHandler responseListener, AutoAddMoneyResponseHandler errorListener) {
        super(1,
                url,
                jsonObject,
                responseListener,
                errorListener
        );
        owner = autoAddMoney;
    }

    @Override
    public final Map<String, String> e() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder token = new StringBuilder("Bearer ");
        A.e.l(owner.preferenceManager, token, params, "Authorization");
        return params;
    }
}
