/*
 * POST (method 1) of the transfer body to the URL MobileBanking passes in. Two
 * MobileBankingCallback instances receive the reply and the error. Headers are rebuilt on every
 * call and hold just the Authorization entry from putAuthHeader, using banking.preferences and a
 * "Bearer " prefix.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** MobileBanking's transfer POST with the Bearer header. */
class MobileBankingRequest extends JsonObjectRequest {
    public final MobileBanking banking;

    public MobileBankingRequest(MobileBanking banking, String url, JSONObject body, MobileBankingCallback listener, MobileBankingCallback errorListener) {
        super(1, url, body, listener, errorListener);
        this.banking = banking;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(banking.preferences, builder, headers, "Authorization");
        return headers;
    }
}
