/*
 * Authenticated Volley GET (method 0, no body) for the bank gateway list. Its listener gets the
 * JSON answer and ManualAddMoneyCallback gets errors. Each header call adds the bearer token from
 * the owner's preferences.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class BankGatewayListRequest extends JsonObjectRequest {
    public final ManualAddMoney owner;
    public BankGatewayListRequest(ManualAddMoney manualAddMoney, String url, Response.Listener<JSONObject> listener, ManualAddMoneyCallback callback) {
        super(
                0,
                url,
                null,
                listener,
                callback
        );
        owner = manualAddMoney;
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> params = new HashMap<>();
        // putAuthHeader appends the token to this builder before storing the result as the
        // Authorization value.
        StringBuilder token = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(owner.preferenceManager, token, params, "Authorization");
        return params;
    }
}
