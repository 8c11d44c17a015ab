/*
 * A GET request for DashboardFragment, sent without a body, whose success and error both go to
 * DashboardResponseHandler objects and whose Authorization header is built from the fragment's
 * stored token.
 */
package com.galnolin.topup.fragments;

import com.android.volley.toolbox.JsonObjectRequest;

import com.galnolin.topup.extras.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an Authorization header from the stored token each time getHeaders() is called.
 */
class LogoutRequest extends JsonObjectRequest {

    final DashboardFragment fragment;

    LogoutRequest(DashboardFragment dashboardFragment, String url, DashboardResponseHandler listener, DashboardResponseHandler errorListener) {
        // Method 0 is Volley's GET, and the null body means no JSON is sent.
        super(0, url, null, listener, errorListener);
        this.fragment = dashboardFragment;
    }
        @Override
        public final Map getHeaders() {
            HashMap<String, String> header = new HashMap();
            StringBuilder stringBuilder = new StringBuilder();
            // The token is read when Volley asks for headers, not when the request is built, so a
            // token saved in between is the one sent.
            SharedPreferenceManager sharedPreferenceManager = this.fragment.preferenceManager;
            stringBuilder.append("Bearer ");
            stringBuilder.append(sharedPreferenceManager.getAuthToken());
            header.put("Authorization", stringBuilder.toString());
            return header;
        }
}
