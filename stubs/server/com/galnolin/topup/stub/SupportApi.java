package com.galnolin.topup.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The stand-in server's calls for support page, chat with admins, group chat. */
final class SupportApi {

    static void install(StubServer server) throws JSONException {
        JSONObject seed = StubServer.data("support");
        JSONArray admins = seed.getJSONArray("admins");
        JSONArray messages = seed.getJSONArray("messages");
        JSONObject group = seed.getJSONObject("group");
        server.route("GET", "/api/support", true, call -> new JSONObject().put("status", true).put("data", seed.getJSONObject("support")));
        server.route("GET", "/api/admins", true, call -> new JSONObject().put("status", true).put("data", admins));
        // A conversation is the messages between the user and one admin, oldest first.
        server.route("GET", "/api/messages", true, call -> {
            int admin = Integer.parseInt(call.query.getOrDefault("receiver_id", "0"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                if ((m.getInt("sender_id") == call.user.id && m.getInt("receiver_id") == admin)
                        || (m.getInt("sender_id") == admin && m.getInt("receiver_id") == call.user.id)) {
                    list.put(m);
                }
            }
            return new JSONObject().put("messages", list);
        });
        server.route("POST", "/api/messages/send", true, call -> {
            int admin = call.body.optInt("receiver_id");
            String text = call.body.optString("message").trim();
            boolean known = false;
            for (int i = 0; i < admins.length(); i++) {
                known |= admins.getJSONObject(i).getInt("id") == admin;
            }
            if (!known || text.isEmpty()) {
                return new JSONObject().put("success", false).put("message", known ? "Message is required" : "Unknown admin");
            }
            messages.put(new JSONObject().put("id", messages.length() + 1).put("sender_id", call.user.id)
                    .put("receiver_id", admin).put("message", text));
            return new JSONObject().put("success", true).put("message", "Message sent");
        });
        // The group's messages go out newest first.
        server.route("GET", "/api/group/messages", true, call -> new JSONObject().put("messages", group.getJSONArray("messages"))
                .put("group_name", group.getString("group_name")).put("group_id", group.getInt("group_id")));
        server.route("POST", "/api/group/send", true, call -> {
            String text = call.body.optString("message").trim();
            if (call.body.optInt("group_id") != group.getInt("group_id") || text.isEmpty()) {
                return new JSONObject().put("success", false).put("message", text.isEmpty() ? "Message is required" : "Unknown group");
            }
            JSONArray old = group.getJSONArray("messages");
            JSONArray list = new JSONArray().put(new JSONObject().put("id", old.length() + 1).put("user_id", call.user.id)
                    .put("name", call.user.name).put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("message", text));
            for (int i = 0; i < old.length(); i++) {
                list.put(old.get(i));
            }
            group.put("messages", list);
            return new JSONObject().put("success", true).put("message", "Message sent");
        });
    }
}
