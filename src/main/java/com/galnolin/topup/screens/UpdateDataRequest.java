package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UpdateDataRequest extends Y0.e {
    public final Profile profile;
    
    public UpdateDataRequest(Profile profile, String url, JSONObject payload, ProfileResponseCallback listener, ProfileResponseCallback errorListener) {
        super(1, url, payload, listener, errorListener);
        this.profile = profile;
    }

    @Override
    public final Map e() {
        Map headers = new HashMap();
        StringBuilder builder = new StringBuilder("Bearer ");
        A.e.l(profile.preferences, builder, headers, "Authorization");
        return headers;
    }
}
