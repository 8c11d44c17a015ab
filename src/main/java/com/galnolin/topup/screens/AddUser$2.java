package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AddUser$2 extends Y0.e {

    public final AddUser owner;

    public AddUser$2(AddUser user, String url, JSONObject body, AddUserCallback listener, AddUserCallback errorListener) {
        super(1, url, body, listener, errorListener);
        this.owner = user;
    }

    @Override
    public final Map e() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        A.e.l(this.owner.preferences, builder, headers, "Authorization");
        return headers;
    }
}
