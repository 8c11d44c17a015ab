/*
 * Builds the profile-update request as a Volley POST (method 1) with a JSON body. Authorization
 * comes from the owning Profile screen's preferences and is recomputed whenever headers are
 * requested.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UpdateDataRequest extends JsonObjectRequest {
    public final Profile profile;
    
    public UpdateDataRequest(Profile profile, String url, JSONObject payload, ProfileResponseCallback listener, ProfileResponseCallback errorListener) {
        // Success and failure both go to ProfileResponseCallback objects provided by the Profile
        // screen.
        super(1, url, payload, listener, errorListener);
        this.profile = profile;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        StringBuilder builder = new StringBuilder("Bearer ");
        // Only what HeaderUtil.Helper.putAuthHeader adds from the "Bearer " prefix and
        // profile.preferences is returned.
        HeaderUtil.Helper.putAuthHeader(profile.preferences, builder, headers, "Authorization");
        return headers;
    }
}
