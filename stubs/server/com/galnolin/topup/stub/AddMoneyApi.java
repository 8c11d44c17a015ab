/*
 * Registers add-money routes that serve the "addmoney" key, gateways and banks, and that accept
 * payments. The automatic, mobile and bank routes share one set of transaction ids, which rejects
 * a blank or repeated id. A COMPLETED automatic payment credits the balance at once, while mobile
 * and bank deposits are only recorded as pending.
 */
package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** The stand-in server's calls for automatic payment, mobile gateways, bank deposit. */
final class AddMoneyApi {

    static void install(StubServer server) throws JSONException {
        JSONObject data = StubServer.data("addmoney");
        Set<String> usedTrx = new HashSet<>();
        server.route("GET", "/api/add-money/key", true, call -> new JSONObject().put("status", true).put("key", data.getString("key")));
        server.route("GET", "/api/add-money/gateways", true, call -> new JSONObject().put("status", true).put("data", data.getJSONArray("gateways")));
        server.route("GET", "/api/add-money/banks", true, call -> new JSONObject().put("status", true).put("data", data.getJSONArray("banks")));

        // The payment service's result: only a completed payment credits the balance, once per transaction.
        server.route("POST", "/api/add-money/auto", true, call -> {
            double amount = call.body.optDouble("amount", 0);
            String trx = call.body.optString("trx_id");
            if (!"COMPLETED".equals(call.body.optString("status"))) {
                return StubServer.fail("Payment was not completed");
            }
            if (!(amount > 0)) {
                return StubServer.fail("Invalid amount");
            }
            if (trx.isEmpty() || !usedTrx.add(trx)) {
                return StubServer.fail("This payment was already recorded");
            }
            call.user.balance += amount;
            server.record(call.user, "Add Money (" + call.body.optString("payment_method") + ")", amount, "Success",
                    new JSONObject().put("trx_id", trx).put("payment_method", call.body.optString("payment_method")));
            return StubServer.ok("Tk " + amount + " has been added to your balance");
        });

        // Deposit requests: recorded as pending for an admin to check; the balance does not move yet.
        server.route("POST", "/api/add-money/mobile", true, call -> {
            String sender = call.body.optString("senderNumber");
            if (!sender.matches("\\d{11}")) {
                return StubServer.fail("Sender number must be 11 digits");
            }
            return deposit(server, call, find(data.getJSONArray("gateways"), call.body.optInt("id")), usedTrx,
                    new JSONObject().put("sender", sender));
        });
        server.route("POST", "/api/add-money/bank", true, call ->
                deposit(server, call, find(data.getJSONArray("banks"), call.body.optInt("id")), usedTrx, new JSONObject()));
    }

    private static JSONObject deposit(StubServer server, StubServer.Call call, JSONObject to, Set<String> usedTrx,
            JSONObject details) throws JSONException {
        double amount = call.body.optDouble("amount", 0);
        String trx = call.body.optString("trxID");
        if (to == null) {
            return StubServer.fail("Unknown gateway");
        }
        if (!(amount > 0)) {
            return StubServer.fail("Invalid amount");
        }
        if (trx.isEmpty() || !usedTrx.add(trx)) {
            return StubServer.fail("This transaction ID was already submitted");
        }
        server.record(call.user, "Add Money (" + to.getString("name") + ")", amount, "Pending",
                details.put("trxID", trx).put("gateway", to.getString("name")));
        return StubServer.ok("Your add money request has been submitted and is pending approval");
    }

    private static JSONObject find(JSONArray list, int id) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
