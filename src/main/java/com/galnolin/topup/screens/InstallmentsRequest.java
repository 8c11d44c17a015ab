/*
 * Authenticated GET (method 0, null body) for InstallmentsActivity. Its headers hold only
 * Authorization, rebuilt on each call from the activity's prefManager with a "Bearer " prefix
 * through HeaderUtil.Helper.putAuthHeader. The listener and error listener go to JsonObjectRequest
 * unchanged.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class InstallmentsRequest extends JsonObjectRequest {
    public final InstallmentsActivity activity;

    public InstallmentsRequest(InstallmentsActivity installmentsActivity, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = installmentsActivity;
    }

    @Override
    public final Map getHeaders() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.activity.prefManager, sb, hashMap, "Authorization");
        return hashMap;
    }
}
