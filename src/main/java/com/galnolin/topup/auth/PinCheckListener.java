package com.galnolin.topup.auth;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener of the PIN check: a true status keeps the PIN and opens MainActivity, a false
 * one shows the server's error.
 */
class PinCheckListener implements Response.Listener<JSONObject> {
    final PInActivity activity;
    final String otp;

    PinCheckListener(PInActivity activity, String otp) {
        this.activity = activity;
        this.otp = otp;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                // The PIN is stored only after the server accepts it.
                activity.preferenceManager.editor.putString("user_pin", otp).apply();
                // Task 0 at 1600 ms runs after task 1 at 1500 ms, which is posted on every answer.
                new Handler().postDelayed(new NavigateOrDismissTask(this, 0), 1600);

            } else {
                // This answer puts its text under "error", not "errors".
                String errorMessage = response.getString("error");
                activity.showToast(errorMessage);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Posted on both outcomes; a JSON error throws before reaching it.
        new Handler().postDelayed(new NavigateOrDismissTask(this, 1), 1500);
    }
}
