/*
 * Carries GlobalRecharge's requests. The listener and a GlobalRechargeCallback error handler are
 * passed straight to Volley, and the Authorization header comes from the activity's preferences.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** GlobalRecharge's request with the Bearer header: a GET without a body, a POST with one. */
class GlobalRechargeRequest extends JsonObjectRequest {
    public final GlobalRecharge recharge;

    public GlobalRechargeRequest(GlobalRecharge recharge, String url, JSONObject body, Response.Listener<JSONObject> listener, GlobalRechargeCallback errorListener) {
        // The method is fixed here from the body. onResume passes null, so the operator list is
        // fetched with GET.
        super(body == null ? Method.GET : Method.POST, url, body, listener, errorListener);
        this.recharge = recharge;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(recharge.preferences, builder, headers, "Authorization");
        return headers;
    }
}
