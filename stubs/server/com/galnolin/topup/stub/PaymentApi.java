package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/** The stand-in server's calls for recharge, global recharge, send money, bank transfer, remittance, bill pay, mobile banking. */
final class PaymentApi {

    /** Bangladeshi prefixes and their operator codes, as the recharge screen maps them. */
    private static final List<String> PREFIXES = Arrays.asList("017", "013", "018", "016", "019", "014", "015");
    private static final List<String> CODES = Arrays.asList("GP", "GP", "RB", "AT", "BL", "BL", "TT");

    static void install(StubServer server) throws JSONException {
        JSONObject data = StubServer.data("payment");
        JSONArray services = StubServer.data("home").getJSONArray("m_banking");
        server.route("GET", "/api/global-recharge/operators", true, call -> list(data, "operators"));
        server.route("GET", "/api/banks", true, call -> list(data, "banks"));
        server.route("GET", "/api/remittance/banks", true, call -> list(data, "banks"));
        server.route("GET", "/api/billers", true, call -> list(data, "billers"));

        server.route("POST", "/api/recharge", true, call -> {
            JSONObject body = call.body;
            String number = body.optString("number"), code = body.optString("sub_operator");
            String missing = missing(body, "number", "sub_operator", "type", "amount");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            if (!number.matches("01\\d{9}") || !PREFIXES.contains(number.substring(0, 3))) {
                return StubServer.fail("Invalid number");
            }
            String prefixCode = CODES.get(PREFIXES.indexOf(number.substring(0, 3)));
            if (!code.equals(prefixCode) && !(code.equals("SK") && prefixCode.equals("GP"))) {
                return StubServer.fail("The number is not a " + body.optString("operator_name") + " number");
            }
            if (!Arrays.asList("Prepaid", "Postpaid").contains(body.getString("type"))) {
                return StubServer.fail("Invalid connection type");
            }
            if (amount(body.getString("amount")) < 20) {
                return StubServer.fail("Recharge amount must be 20 or higher");
            }
            return pay(server, call, body.getString("amount"), "Mobile Recharge", body,
                    "Recharge of " + body.getString("amount") + " Tk to " + number + " successful");
        });

        server.route("POST", "/api/global-recharge", true, call -> {
            JSONObject body = call.body;
            String missing = missing(body, "number", "amount", "operator");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            if (!body.getString("number").matches("\\+?\\d{8,15}")) {
                return StubServer.fail("Invalid number");
            }
            if (!named(data.getJSONArray("operators"), body.getString("operator"))) {
                return StubServer.fail("Unknown operator");
            }
            return pay(server, call, body.getString("amount"), "Global Recharge", body,
                    "Recharge of " + body.getString("amount") + " Tk to " + body.getString("number") + " successful");
        });

        server.route("POST", "/api/send-money", true, call -> {
            JSONObject body = call.body;
            String missing = missing(body, "ac_number", "amount");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            String number = body.getString("ac_number");
            StubServer.Account to = server.account(number) != null ? server.account(number) : server.account("88" + number);
            if (to == null) {
                return StubServer.fail("No account with this number");
            }
            if (to == call.user) {
                return StubServer.fail("You cannot send money to yourself");
            }
            JSONObject answer = pay(server, call, body.getString("amount"), "Send Money", body,
                    body.getString("amount") + " Tk sent to " + to.name);
            if (answer.getBoolean("status")) {
                double amount = amount(body.getString("amount"));
                to.balance += amount;
                server.record(to, "Received Money", amount, "Success", new JSONObject().put("from", call.user.phone));
            }
            return answer;
        });

        server.route("POST", "/api/bank-transfer", true, call -> {
            JSONObject body = call.body;
            String missing = missing(body, "bank_name", "ac_name", "ac_number", "district_name", "amount");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            if (!named(data.getJSONArray("banks"), body.getString("bank_name"))) {
                return StubServer.fail("Unknown bank");
            }
            return pay(server, call, body.getString("amount"), "Bank Transfer", body,
                    body.getString("amount") + " Tk sent to " + body.getString("bank_name") + " account " + body.getString("ac_number"));
        });

        server.route("POST", "/api/remittance", true, call -> {
            JSONObject body = call.body;
            String missing = missing(body, "bankName", "recipientNumber", "recipientName", "senderNumber", "senderName", "transferAmount");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            if (!named(data.getJSONArray("banks"), body.getString("bankName"))) {
                return StubServer.fail("Unknown bank");
            }
            return pay(server, call, body.getString("transferAmount"), "Remittance", body,
                    body.getString("transferAmount") + " Tk sent to " + body.getString("recipientName"));
        });

        server.route("POST", "/api/bill-pay", true, call -> {
            JSONObject body = call.body;
            String missing = missing(body, "biller", "number", "amount");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            if (!named(data.getJSONArray("billers"), body.getString("biller"))) {
                return StubServer.fail("Unknown biller");
            }
            return pay(server, call, body.getString("amount"), "Bill Payment", body,
                    body.getString("biller") + " bill of " + body.getString("amount") + " Tk paid");
        });

        server.route("POST", "/api/mobile-banking", true, call -> {
            JSONObject body = call.body;
            String missing = missing(body, "mbank_name", "number", "amount", "type");
            if (missing != null) {
                return StubServer.fail(missing);
            }
            if (!named(services, body.getString("mbank_name"))) {
                return StubServer.fail("Unknown service");
            }
            if (!body.getString("number").matches("01\\d{9}")) {
                return StubServer.fail("Invalid number");
            }
            if (!Arrays.asList("Personal", "Agent").contains(body.getString("type"))) {
                return StubServer.fail("Invalid type");
            }
            return pay(server, call, body.getString("amount"), body.getString("mbank_name") + " Transfer", body,
                    body.getString("amount") + " Tk sent to " + body.getString("mbank_name") + " " + body.getString("number"));
        });
    }

    private static JSONObject list(JSONObject data, String name) throws JSONException {
        return new JSONObject().put("status", true).put("data", data.getJSONArray(name));
    }

    /** The error text for the first key that is absent or blank, or null. */
    private static String missing(JSONObject body, String... keys) {
        for (String key : keys) {
            if (body.optString(key).trim().isEmpty()) {
                return "The " + key + " field is required.";
            }
        }
        return null;
    }

    private static boolean named(JSONArray items, String name) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** Takes the amount from the caller's balance: ok(done), or the refusal as fail(errors). */
    private static JSONObject pay(StubServer server, StubServer.Call call, String amount, String title, JSONObject details, String done) throws JSONException {
        String error = server.pay(call.user, amount(amount), title, details);
        return error == null ? StubServer.ok(done) : StubServer.fail(error);
    }
}
