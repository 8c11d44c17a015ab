/*
 * Authenticated GET for the History screen. Its only header is Authorization, which
 * HeaderUtil.Helper.putAuthHeader builds from the activity's preferences and a "Bearer " prefix.
 * Failures go to an ErrorResponseHandler.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * GET request for the transaction history, sent with the stored token.
 */
class HistoryRequest extends JsonObjectRequest {

    public final History activity;

    public HistoryRequest(History activity, String url, Response.Listener<JSONObject> listener, ErrorResponseHandler errorListener) {
        // Method 0 is Volley's GET, and the null body means no JSON payload is sent.
        super(0, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        // A fresh map is built on every call, so a token changed in preferences is picked up by
        // the next header read.
        Map<String, String> params = new HashMap<>();
        StringBuilder bearer = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.activity.preferences, bearer, params, "Authorization");
        return params;
    }
}
