/*
 * A POST (Volley method 1) of the given JSON body for the AddUser screen, reporting success and
 * failure to AddUserCallback objects and carrying an Authorization header built from the screen's
 * preferences.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AddUserRequest extends JsonObjectRequest {

    public final AddUser owner;

    public AddUserRequest(AddUser user, String url, JSONObject body, AddUserCallback listener, AddUserCallback errorListener) {
        super(1, url, body, listener, errorListener);
        this.owner = user;
    }

    @Override
    public final Map getHeaders() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        // putAuthHeader is given the "Bearer " prefix, AddUser's preferences and this map, and the
        // map is then returned as the request's headers.
        HeaderUtil.Helper.putAuthHeader(this.owner.preferences, builder, headers, "Authorization");
        return headers;
    }
}
