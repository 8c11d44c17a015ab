package com.galnolin.topup.stub;

import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's start-path calls: the splash and extras pings and the dashboard. */
final class StartApi {

    static void install(StubServer server) throws JSONException {
        JSONObject home = StubServer.data("home");
        server.route("PUT", "/api/splash", false, call -> new JSONObject().put("status", true));
        server.route("GET", "/api/extras", false, call -> new JSONObject().put("status", true));
        server.route("GET", "/api/dashboard", true, call -> {
            StubServer.Account user = call.user;
            JSONObject data = new JSONObject().put("balance", user.balance).put("name", user.name)
                    .put("phone", user.phone).put("email", user.email).put("user_type", user.type)
                    .put("profile", user.profile);
            return new JSONObject().put("status", true).put("data", data)
                    .put("banners", home.getJSONArray("banners"))
                    .put("notice", home.getJSONObject("notice"))
                    .put("m_banking", home.getJSONArray("m_banking"))
                    .put("settings", home.getJSONObject("settings"))
                    .put("dashboard_notice", home.getJSONObject("dashboard_notice"));
        });
    }
}
