/*
 * Serves the "packages" data filtered by operator and regular flag, along with the caller's
 * wallet. A purchase needs a known package id, an 11-digit number starting with 0 and an amount
 * equal to price minus discount, and it is charged through server.pay.
 */
package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's calls for drive and regular packages and their purchase. */
final class PackageApi {

    static void install(StubServer server) throws JSONException {
        JSONArray packages = StubServer.data("packages").getJSONArray("packages");
        for (String operator : new String[] {"robi", "grameenphone", "banglalink", "airtel"}) {
            server.route("GET", "/api/packages/" + operator, true, call -> {
                boolean regular = Boolean.parseBoolean(call.query.get("regular"));
                JSONArray list = new JSONArray();
                for (int i = 0; i < packages.length(); i++) {
                    JSONObject item = packages.getJSONObject(i);
                    if (item.getString("operator").equals(operator) && item.getBoolean("regular") == regular) {
                        list.put(item);
                    }
                }
                return new JSONObject().put("status", true).put("data", list);
            });
        }
        server.route("GET", "/api/packages/wallet", true, call -> new JSONObject().put("status", true)
                .put("data", new JSONObject().put("balance", call.user.balance).put("name", call.user.name).put("profile", call.user.profile)));
        // The price charged is the package's own, less its discount; the app must send the same amount.
        server.route("POST", "/api/packages/purchase", true, call -> {
            JSONObject item = null;
            for (int i = 0; i < packages.length(); i++) {
                if (packages.getJSONObject(i).getInt("id") == call.body.optInt("package_id")) {
                    item = packages.getJSONObject(i);
                }
            }
            String number = call.body.optString("number");
            if (item == null) {
                return StubServer.fail("Package not found");
            }
            if (!number.matches("0\\d{10}")) {
                return StubServer.fail("Invalid number");
            }
            double price = item.getDouble("price") - item.getDouble("discount");
            if (call.body.optDouble("amount") != price) {
                return StubServer.fail("Amount does not match the package");
            }
            String error = server.pay(call.user, price, item.getString("title"), new JSONObject().put("number", number));
            return error == null ? StubServer.ok(item.getString("title") + " sent to " + number) : StubServer.fail(error);
        });
    }
}
