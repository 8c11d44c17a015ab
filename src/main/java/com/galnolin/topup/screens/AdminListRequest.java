/*
 * A GET with no body that fetches ChatActivity's admin list. Success goes to the given listener
 * and failure to ErrorResponseHandler, and the Authorization header is built from the activity's
 * preferences each time Volley asks for headers.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class AdminListRequest extends JsonObjectRequest {

    public final ChatActivity activity;

    public AdminListRequest(ChatActivity activity, String s, Response.Listener<JSONObject> jsonRequest, ErrorResponseHandler timeout) {
        super(0, s, null, jsonRequest, timeout);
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
