package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passes method code 1 to the superclass. The headers are rebuilt on each getHeaders() call, reading the
 * token from the owner's stored preferences.
 */
class RechargeRequest extends JsonObjectRequest {

    public final Recharge owner;

    public RechargeRequest(Recharge recharge, String url, JSONObject body,
                           final RechargeCallbacks listener, final RechargeCallbacks errorListener) {
        super(1, url, body, listener, errorListener);
        this.owner = recharge;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap();
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        HeaderUtil.Helper.putAuthHeader(owner.preferenceManager, sb, headers, "Authorization");

        return headers;
    }
}
