/*
 * Puts the server's message into ShowActivity's text when status is true. DelayedActionTask 1 is
 * posted 100 ms later whatever the outcome, including a parse failure.
 */
package com.galnolin.topup.auth;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener of ShowActivity's request: shows the server's message.
 */
class NoticeListener implements Response.Listener<JSONObject> {
    final ShowActivity activity;

    NoticeListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                activity.messageText.setText(response.getString("message"));
            }
        } catch (JSONException e) {
            // Only printed, so the delayed task below still runs.
            e.printStackTrace();
        }
        new Handler().postDelayed(new DelayedActionTask(1, this), 100L);
    }
}
