/*
 * Authenticated Volley GET (method 0) for the key the payment service needs. Success goes to the
 * given listener and errors to an AutoAddMoneyResponseHandler. The bearer header is rebuilt from
 * the owner's stored token on each call.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class PaymentKeyRequest extends JsonObjectRequest {
    public final AutoAddMoney owner;
    public PaymentKeyRequest(AutoAddMoney autoAddMoney, String url, Response.Listener<JSONObject> listener, AutoAddMoneyResponseHandler handler) {
        super(0,
                url,
                null,
                listener,
                handler
        );
        owner = autoAddMoney;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        StringBuilder token = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(owner.preferenceManager, token, params, "Authorization");
        return params;
    }
}
