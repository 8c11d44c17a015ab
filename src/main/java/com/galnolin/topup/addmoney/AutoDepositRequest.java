/*
 * Volley POST request (method 1) that sends a verified automatic deposit as JSON. Each time
 * headers are asked for, it adds the user's bearer token, read from the owner's preference
 * manager.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AutoDepositRequest extends JsonObjectRequest {
    public final AutoAddMoney owner;
    public AutoDepositRequest(AutoAddMoney autoAddMoney, String url, JSONObject jsonObject, AutoAddMoneyResponseHandler responseListener, AutoAddMoneyResponseHandler errorListener) {
        super(1,
                url,
                jsonObject,
                responseListener,
                errorListener
        );
        owner = autoAddMoney;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        // Starts with the scheme, and putAuthHeader appends the token, e.g. "Bearer " plus token
        // "abc" gives "Bearer abc".
        StringBuilder token = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(owner.preferenceManager, token, params, "Authorization");
        return params;
    }
}
