package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of the group chat with the stored token: a POST of the body, or a GET when the body is
 * null (the JsonObjectRequest form without a method).
 */
class GroupChatRequest extends JsonObjectRequest {

    public final GroupActivity activity;

    public GroupChatRequest(GroupActivity activity, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Without a method argument, Volley picks POST for a non-null body and GET for null.
        super(url, body, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        // The builder is made here already holding "Bearer " and is not kept after the call.
        HeaderUtil.Helper.putAuthHeader(this.activity.preferences, new StringBuilder("Bearer "), params, "Authorization");
        return params;
    }
}
