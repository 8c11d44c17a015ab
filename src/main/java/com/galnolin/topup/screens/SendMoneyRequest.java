/*
 * Builds the SendMoney screen's JSON POST and adds a bearer Authorization header taken from that
 * screen's stored preferences each time Volley asks for headers.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SendMoneyRequest extends JsonObjectRequest {
    public final SendMoney sendMoney;

    public SendMoneyRequest(SendMoney sendMoney, String url, JSONObject jsonRequest, SendMoneyActionListener listener, SendMoneyActionListener errorListener) {
        // Method 1 is Volley's POST; one SendMoneyActionListener type serves as both the reply and
        // the error listener.
        super(1, url, jsonRequest, listener, errorListener);
        this.sendMoney = sendMoney;
    }

    @Override
    public final Map getHeaders() {
        HashMap map = new HashMap<>();
        StringBuilder sb = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.sendMoney.preferences, sb, map, "Authorization");
        return map;
    }
}
