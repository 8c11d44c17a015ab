package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loan submission request sent with method 1 and the JSON body. One LoanResponseListener type
 * serves as both success and error listener.
 */
class LoanActivity$1 extends Y0.e {
    public final LoanActivity activity;

    public LoanActivity$1(LoanActivity loanActivity, String url, JSONObject body, LoanResponseListener listener, LoanResponseListener errorListener) {
        super(1, url, body, listener, errorListener);
        this.activity = loanActivity;
    }

    @Override
    public final Map e() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        A.e.l(this.activity.prefManager, sb, hashMap, "Authorization");
        return hashMap;
    }
}
