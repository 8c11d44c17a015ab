/*
 * GET request for the dashboard data. Its Authorization header carries a Bearer token read from
 * the fragment's preference manager when Volley asks for headers, not when the request is built.
 */
package com.galnolin.topup.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import org.json.JSONObject;

import com.galnolin.topup.extras.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an Authorization header from the stored token each time getHeaders() is called.
 */
class DashboardRequest extends JsonObjectRequest {

    final DashboardFragment fragment;

    DashboardRequest(DashboardFragment dashboardFragment, String str, Response.Listener<JSONObject> listener, DashboardResponseHandler errorListener) {
        // Method 0 is Volley's GET, and the null body sends no JSON.
        super(0, str, null, listener, errorListener);
        this.fragment = dashboardFragment;
    }


        @Override
        public final Map getHeaders() {
            HashMap<String, String> header = new HashMap();
            StringBuilder stringBuilder = new StringBuilder();
            SharedPreferenceManager sharedPreferenceManager = this.fragment.preferenceManager;
            stringBuilder.append("Bearer ");
            stringBuilder.append(sharedPreferenceManager.getAuthToken());
            // For a stored token abc, the header value becomes Bearer abc.
            header.put("Authorization", stringBuilder.toString());
            return header;
        }
}
