package com.galnolin.topup.addmoney;

import X0.n_2;

import java.util.HashMap;
import java.util.Map;

class AutoAddMoney$3 extends Y0.e {
    public final AutoAddMoney owner;
    public AutoAddMoney$3(AutoAddMoney autoAddMoney, String url, n_2 listener, AutoAddMoneyResponseHandler handler) {
        super(0,
                url,
                null,
                listener,
                handler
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
