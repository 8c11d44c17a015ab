package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The stand-in server's calls for loans, installments, profile, sub-users. */
final class AccountApi {

    static void install(StubServer server) throws JSONException {
        JSONObject seed = StubServer.data("account");
        String interest = seed.getString("interest");
        List<JSONObject> loans = new ArrayList<>();
        JSONArray seedLoans = seed.getJSONArray("loans");
        for (int i = 0; i < seedLoans.length(); i++) {
            loans.add(seedLoans.getJSONObject(i));
        }
        // Sub-users are accounts of their own (they can log in); this keeps who made them.
        List<JSONObject> subUsers = new ArrayList<>();
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject u = seedUsers.getJSONObject(i);
            addAccount(server, u.getInt("id"), u.getString("name"), u.getString("phone"), u.getString("email"),
                    u.getString("password"), u.getString("pin"), u.getString("level"));
            subUsers.add(u);
        }

        server.route("GET", "/api/loan/basic", true, call ->
                new JSONObject().put("status", true).put("data", new JSONObject().put("interest", interest)));

        server.route("POST", "/api/loan/apply", true, call -> {
            double amount = call.body.optDouble("amount", 0);
            int month = call.body.optInt("month", 0);
            if (!(amount > 0)) {
                return new JSONObject().put("status", false).put("message", "Invalid loan amount");
            }
            if (month != 9 && month != 12 && month != 18 && month != 24) {
                return new JSONObject().put("status", false).put("message", "Invalid loan duration");
            }
            for (JSONObject loan : loans) {
                String status = loan.getString("status");
                if (loan.getInt("account") == call.user.id && (status.equals("pending") || status.equals("accepted"))) {
                    return new JSONObject().put("status", false).put("message", "You already have a running loan");
                }
            }
            int id = 101;
            for (JSONObject loan : loans) {
                id = Math.max(id, loan.getInt("id") + 1);
            }
            loans.add(new JSONObject().put("id", id).put("account", call.user.id).put("amount", call.body.getString("amount"))
                    .put("month", month).put("interest", interest).put("status", "pending").put("paid", 0)
                    .put("purpose", "Loan for " + month + " months").put("date", LocalDate.now().toString()));
            return StubServer.ok("Loan application submitted");
        });

        server.route("GET", "/api/loan/records", true, call -> {
            JSONArray data = new JSONArray();
            for (int i = loans.size() - 1; i >= 0; i--) {
                JSONObject loan = loans.get(i);
                if (loan.getInt("account") == call.user.id) {
                    data.put(new JSONObject().put("id", loan.getInt("id")).put("amount", loan.getString("amount"))
                            .put("status", loan.getString("status")).put("paid", loan.getInt("paid"))
                            .put("installments", loan.getInt("month")).put("purpose", loan.getString("purpose")));
                }
            }
            return new JSONObject().put("status", true).put("data", data);
        });

        // Every installment of the account's accepted and closed loans, newest loan first.
        server.route("GET", "/api/loan/installments", true, call -> {
            JSONArray data = new JSONArray();
            for (int i = loans.size() - 1; i >= 0; i--) {
                JSONObject loan = loans.get(i);
                String status = loan.getString("status");
                if (loan.getInt("account") != call.user.id || !(status.equals("accepted") || status.equals("closed"))) {
                    continue;
                }
                int month = loan.getInt("month");
                long each = Math.round(Double.parseDouble(loan.getString("amount"))
                        * (1 + Double.parseDouble(loan.getString("interest")) / 100) / month);
                LocalDate start = LocalDate.parse(loan.getString("date"));
                for (int n = 1; n <= month; n++) {
                    data.put(new JSONObject().put("id", loan.getInt("id") * 100 + n)
                            .put("installment_id", loan.getInt("id") + "-" + n)
                            .put("due_date", start.plusMonths(n).toString()).put("next_pay", each)
                            .put("status", n <= loan.getInt("paid") ? "paid" : "unpaid"));
                }
            }
            return new JSONObject().put("status", true).put("data", data);
        });

        server.route("GET", "/api/profile", true, call -> new JSONObject().put("status", true).put("data", new JSONObject()
                .put("name", call.user.name).put("phone", call.user.phone).put("email", call.user.email)
                .put("profile", call.user.profile)));

        server.route("POST", "/api/profile/update", true, call -> {
            String name = call.body.optString("name").trim();
            String phone = call.body.optString("phone").trim();
            JSONObject errors = new JSONObject();
            if (!phone.matches("\\+?\\d{6,15}")) {
                errors.put("phone", new JSONArray().put("The phone must be a valid number."));
            } else {
                StubServer.Account other = server.account(phone.replace("+", ""));
                if (other != null && other != call.user) {
                    errors.put("phone", new JSONArray().put("The phone has already been taken."));
                }
            }
            byte[] image = null;
            if (call.body.has("profile")) {
                image = Base64.getMimeDecoder().decode(call.body.getString("profile"));
                if (image.length == 0) {
                    errors.put("profile", new JSONArray().put("The profile must be an image."));
                }
            }
            if (errors.length() > 0) {
                return new JSONObject().put("status", false).put("errors", errors);
            }
            call.user.name = name;
            call.user.phone = phone.replace("+", "");
            if (image != null) {
                call.user.profile = "images/profile-" + call.user.id + "-" + System.nanoTime() + ".jpg";
            }
            return StubServer.ok("Profile updated successfully");
        });

        server.route("POST", "/api/profile/pin", true, call -> {
            if (!call.user.pin.equals(call.body.optString("oldPin"))) {
                return new JSONObject().put("status", false).put("errors", "Old PIN is incorrect");
            }
            String pin = call.body.optString("newPin");
            if (!pin.matches("\\d{4}")) {
                return new JSONObject().put("status", false).put("errors", "New PIN must be 4 digits");
            }
            call.user.pin = pin;
            return StubServer.ok("PIN changed successfully");
        });

        server.route("POST", "/api/profile/password", true, call -> {
            if (!call.user.password.equals(call.body.optString("oldPassword"))) {
                return new JSONObject().put("status", false).put("errors", "Old password is incorrect");
            }
            String password = call.body.optString("newPassword");
            if (password.length() < 6) {
                return new JSONObject().put("status", false).put("errors", "New password must be at least 6 characters");
            }
            call.user.password = password;
            return StubServer.ok("Password changed successfully");
        });

        server.route("POST", "/api/users/create", true, call -> {
            JSONObject b = call.body;
            String email = b.optString("email").trim();
            String phone = b.optString("phone").trim().replace("+", "");
            JSONObject errors = new JSONObject();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                errors.put("email", new JSONArray().put("The email must be a valid email address."));
            } else {
                for (StubServer.Account a : server.accounts) {
                    if (a.email.equalsIgnoreCase(email)) {
                        errors.put("email", new JSONArray().put("The email has already been taken."));
                    }
                }
            }
            if (!phone.matches("\\d{6,15}")) {
                errors.put("phone", new JSONArray().put("The phone must be a valid number."));
            } else if (server.account(phone) != null) {
                errors.put("phone", new JSONArray().put("The phone has already been taken."));
            }
            if (b.optString("nid_passport").trim().isEmpty()) {
                errors.put("nid_passport", new JSONArray().put("The nid passport field is required."));
            }
            if (errors.length() > 0) {
                return new JSONObject().put("status", false).put("errors", errors);
            }
            String level = b.optString("level");
            if (!level.equals("subAdmin") && !level.equals("retailer") && !level.equals("dgm")) {
                return new JSONObject().put("status", false).put("level_error", "Select a valid user level");
            }
            int id = 1;
            for (StubServer.Account a : server.accounts) {
                id = Math.max(id, a.id + 1);
            }
            addAccount(server, id, b.optString("name").trim(), phone, email, b.optString("password"), b.optString("pin_code"), level);
            subUsers.add(new JSONObject().put("id", id).put("parent", call.user.id).put("nid_passport", b.getString("nid_passport").trim())
                    .put("level", level));
            return StubServer.ok("Account created successfully");
        });

        server.route("GET", "/api/users", true, call -> {
            JSONArray data = new JSONArray();
            for (JSONObject u : subUsers) {
                if (u.getInt("parent") != call.user.id) {
                    continue;
                }
                for (StubServer.Account a : server.accounts) {
                    if (a.id == u.getInt("id")) {
                        data.put(new JSONObject().put("id", a.id).put("name", a.name).put("phone", a.phone).put("email", a.email)
                                .put("nid_passport", u.getString("nid_passport")).put("level", a.type).put("profile", a.profile));
                    }
                }
            }
            return new JSONObject().put("status", true).put("data", data);
        });
    }

    private static void addAccount(StubServer server, int id, String name, String phone, String email, String password,
                                   String pin, String type) {
        StubServer.Account account = new StubServer.Account();
        account.id = id;
        account.name = name;
        account.phone = phone;
        account.email = email;
        account.password = password;
        account.pin = pin;
        account.type = type;
        account.profile = "images/profile-" + id + ".png";
        account.banner = "images/banner-" + id + ".png";
        server.accounts.add(account);
    }
}
