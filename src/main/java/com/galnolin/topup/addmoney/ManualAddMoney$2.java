package com.galnolin.topup.addmoney;

import X0.n_2;

import java.util.HashMap;
import java.util.Map;

class ManualAddMoney$2 extends Y0.e {
    public final ManualAddMoney owner;
    public ManualAddMoney$2(ManualAddMoney manualAddMoney, String url, n_2 listener, ManualAddMoneyCallback callback) {
        super(
                0,
                url,
                null,
                listener,
                callback
        );
        owner = manualAddMoney;
    }

    @Override
    public final Map<String, String> e() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder token = new StringBuilder("Bearer ");
        A.e.l(owner.preferenceManager, token, params, "Authorization");
        return params;
    }
}
