/*
 * Handles the sub-user list reply for MyUser. A true "status" clears the shared users list,
 * refills it from the "data" array and notifies the adapter, while a false status leaves the list
 * untouched. The loader is closed in both cases.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;

import com.galnolin.topup.model.Users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the sub-user list from "data" and closes the loader.
 */
class SubUserListListener implements Response.Listener<JSONObject> {
    public final MyUser user;

    public SubUserListListener(MyUser user) {
        this.user = user;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // The list is emptied before parsing, so a missing key in a later item throws with
                // the list only partly refilled and the adapter not yet notified.
                user.users.clear();
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    Users subUser = new Users();
                    subUser.id = item.getInt("id");
                    subUser.name = item.getString("name");
                    subUser.phone = item.getString("phone");
                    subUser.address = item.getString("nid_passport");
                    subUser.image = item.getString("profile");
                    user.users.add(subUser);
                }
                user.adapter.notifyDataSetChanged();
            }
            // Posted whatever the status, with a 400 ms delay on the looper of the thread that
            // delivers the reply.
            new Handler().postDelayed(new DialogDismissTask(8, this), 400);
        } catch (JSONException e) {
            // A missing or mistyped key surfaces as an unchecked exception rather than as a
            // message on screen.
            throw new RuntimeException(e);
        }
    }
}
