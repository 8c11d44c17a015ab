/*
 * POST (method 1) that sends LoanActivity's JSON body with an Authorization header built from
 * prefManager and a "Bearer " prefix. The caller supplies two LoanResponseListener instances, one
 * for the reply and one for the error.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoanApplicationRequest extends JsonObjectRequest {
    public final LoanActivity activity;

    public LoanApplicationRequest(LoanActivity loanActivity, String url, JSONObject body, LoanResponseListener listener, LoanResponseListener errorListener) {
        super(1, url, body, listener, errorListener);
        this.activity = loanActivity;
    }

    @Override
    public final Map getHeaders() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.activity.prefManager, sb, hashMap, "Authorization");
        return hashMap;
    }
}
