/*
 * A GET with no body that fetches BankTransfer's bank list. The response goes to the given
 * listener and errors to a BankTransferCallback, and the header is built from the screen's
 * preferences when Volley asks for it.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class BankListRequest extends JsonObjectRequest {

    public final BankTransfer owner;

    public BankListRequest(BankTransfer transfer, String url, Response.Listener<JSONObject> listener, BankTransferCallback errorListener) {
        super(0, url, null, listener, errorListener);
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
