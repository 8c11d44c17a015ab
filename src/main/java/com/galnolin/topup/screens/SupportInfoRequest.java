/*
 * Fetches the support info for the Complain screen as a GET with no body and attaches a bearer
 * Authorization header built from that screen's preferences.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class SupportInfoRequest extends JsonObjectRequest {

    public final Complain complain;

    public SupportInfoRequest(Complain complain, String s, Response.Listener<JSONObject> jsonRequests, ErrorResponseHandler timeout) {
        // Method 0 is Volley's GET, and the null body means no JSON is sent.
        super(0, s, null, jsonRequests, timeout);
        this.complain = complain;
    }

    @Override
    public final Map getHeaders() {
        Map<String, String> params = new HashMap<>();

        StringBuilder mutableString = new StringBuilder();
        mutableString.append("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.complain.preferences, mutableString, params, "Authorization");

        return params;
    }
}
