/*
 * Authenticated GET (method 0, null body) for LoanActivity's interest rate. Its headers hold only
 * the Authorization entry that HeaderUtil.Helper.putAuthHeader builds from the activity's
 * prefManager and a "Bearer " prefix. Errors go to LoanErrorListener.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class InterestRateRequest extends JsonObjectRequest {
    public final LoanActivity activity;

    public InterestRateRequest(LoanActivity loanActivity, String url, Response.Listener<JSONObject> listener, LoanErrorListener errorListener) {
        super(0, url, null, listener, errorListener);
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
