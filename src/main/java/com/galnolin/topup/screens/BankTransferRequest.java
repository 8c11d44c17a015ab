/*
 * A POST (Volley method 1) of BankTransfer's JSON body, reporting both success and failure to
 * BankTransferCallback objects. Its Authorization header is built from the screen's preferences
 * each time Volley asks for headers.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BankTransferRequest extends JsonObjectRequest {

    public final BankTransfer owner;

    public BankTransferRequest(BankTransfer transfer, String url, JSONObject body, BankTransferCallback listener, BankTransferCallback errorListener) {
        super(1, url, body, listener, errorListener);
        this.owner = transfer;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.owner.preferences, builder, headers, "Authorization");
        return headers;
    }
}
