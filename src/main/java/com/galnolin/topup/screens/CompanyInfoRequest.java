/*
 * A GET with no body for CompanyActivity's company info. The response goes to the given listener
 * and failures go to ErrorResponseHandler. The Authorization header is built from the activity's
 * preferences on each getHeaders call.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class CompanyInfoRequest extends JsonObjectRequest {

    public final CompanyActivity activity;

    public CompanyInfoRequest(CompanyActivity activity, String s, Response.Listener<JSONObject> jsonRequests, ErrorResponseHandler timeout) {
        super(0, s, null, jsonRequests, timeout);
        this.activity = activity;
    }

    @Override
    public final Map getHeaders() {
        Map<String, String> params = new HashMap<>();

        StringBuilder mutableString = new StringBuilder();
        mutableString.append("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.activity.preferences, mutableString, params, "Authorization");

        return params;
    }
}
