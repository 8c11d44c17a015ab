package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's calls for company page and history. */
final class HomeApi {

    static void install(StubServer server) throws JSONException {
        JSONObject company = StubServer.data("home").getJSONObject("company");
        // The app loads the company's pictures as they come: full addresses on this server.
        String images = "http://" + System.getenv().getOrDefault("TOPUP_HOST", "127.0.0.1") + "/";
        server.route("GET", "/api/company", true, call -> new JSONObject().put("status", true).put("data", new JSONObject()
                .put("trade_license", images + company.getString("trade_license"))
                .put("certificate", images + company.getString("certificate"))
                .put("about_company", company.getString("about_company"))));
        // The account's transactions, newest first, as server.pay/record keep them.
        server.route("GET", "/api/history", true, call -> new JSONObject().put("status", true)
                .put("data", new JSONArray(call.user.history)));
    }
}
