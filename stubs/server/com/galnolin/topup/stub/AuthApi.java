/*
 * Registers log-in, PIN, log-out, password-reset and registration routes. Reset takes three calls
 * in order: otp stores a random four-digit code per phone, also put in the public sms map; verify
 * consumes that code and marks the phone; reset consumes the mark. Registration checks each field
 * against a regex, stops at the first failure, requires a non-empty base64 selfie, and gives the
 * new account the last account's id plus one.
 */
package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The stand-in server's calls for log in, PIN, registration, password reset, log out. */
public final class AuthApi {

    /** The last text "sent" to each phone: the OTP a person would read from the SMS. */
    public static final Map<String, String> sms = new HashMap<>();

    static void install(StubServer server) throws JSONException {
        JSONObject data = StubServer.data("auth");
        Map<String, String> otps = new HashMap<>();
        Set<String> verified = new HashSet<>();
        Random random = new Random();
        sms.clear();

        server.route("POST", "/api/login", false, call -> {
            StubServer.Account account = server.account(call.body.optString("phone"));
            if (account == null || !account.password.equals(call.body.optString("password"))) {
                return StubServer.fail("Invalid phone number or password");
            }
            return StubServer.ok("Logged in").put("token", server.login(account));
        });
        server.route("GET", "/api/account", true, call -> new JSONObject().put("status", true)
                .put("data", new JSONObject().put("id", call.user.id).put("name", call.user.name)
                        .put("phone", call.user.phone).put("banner", call.user.banner)));
        server.route("POST", "/api/pin", true, call -> call.user.pin.equals(call.body.optString("pin"))
                ? StubServer.ok("PIN verified")
                : new JSONObject().put("status", false).put("error", "Wrong PIN"));
        server.route("GET", "/api/logout", true, call -> {
            server.tokens.remove(call.token);
            return StubServer.ok("Logged out");
        });

        server.route("POST", "/api/password/otp", false, call -> {
            String phone = call.body.optString("phone");
            if (server.account(phone) == null) {
                return StubServer.fail("No account has this phone number");
            }
            String otp = String.format("%04d", random.nextInt(10000));
            otps.put(phone, otp);
            sms.put(phone, otp);
            return StubServer.ok("The code was sent to your phone");
        });
        server.route("POST", "/api/password/verify", false, call -> {
            String phone = call.body.optString("phone");
            if (!otps.containsKey(phone) || !otps.get(phone).equals(call.body.optString("otp"))) {
                return StubServer.fail("Invalid OTP");
            }
            otps.remove(phone);
            verified.add(phone);
            return StubServer.ok("OTP verified");
        });
        server.route("POST", "/api/password/reset", false, call -> {
            String phone = call.body.optString("phone");
            String password = call.body.optString("password");
            if (!verified.contains(phone)) {
                return StubServer.fail("Verify the code sent to your phone first");
            }
            if (password.length() < 6) {
                return StubServer.fail("The password must be at least 6 characters.");
            }
            verified.remove(phone);
            server.account(phone).password = password;
            return StubServer.ok("Your password was changed");
        });

        server.route("POST", "/api/register", false, call -> {
            JSONObject body = call.body;
            String phone = body.optString("phone");
            if (server.account(phone) != null) {
                return new JSONObject().put("status", false).put("errors", new JSONObject()
                        .put("phone", new JSONArray().put("The phone has already been taken.")));
            }
            String[][] rules = {{"name", ".+", "The name is required."}, {"phone", "\\d{8,15}", "The phone is not valid."},
                    {"password", ".{6,}", "The password must be at least 6 characters."},
                    {"pin", "\\d{4}", "The PIN must be 4 digits."}, {"type", "user|retailer", "The type is not valid."}};
            for (String[] rule : rules) {
                if (!body.optString(rule[0]).matches(rule[1])) {
                    return new JSONObject().put("status", false)
                            .put("errors", new JSONObject().put(rule[0], new JSONArray().put(rule[2])));
                }
            }
            try {
                if (Base64.getMimeDecoder().decode(body.optString("selfie")).length == 0) {
                    throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException e) {
                return new JSONObject().put("status", false).put("profile_error", "A selfie is required.");
            }
            StubServer.Account account = new StubServer.Account();
            account.id = server.accounts.get(server.accounts.size() - 1).id + 1;
            account.name = body.getString("name");
            account.phone = phone;
            account.email = "";
            account.password = body.getString("password");
            account.pin = body.getString("pin");
            account.type = body.getString("type");
            account.profile = "images/selfie-" + account.id + ".jpg";
            account.banner = data.getString("banner");
            server.accounts.add(account);
            return StubServer.ok("Registration successful");
        });
        server.route("GET", "/api/register/notice", false, call ->
                StubServer.ok(data.getString("registered")));
    }
}
