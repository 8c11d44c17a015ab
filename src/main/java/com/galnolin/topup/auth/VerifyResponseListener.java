/*
 * Handles the JSON reply of the OTP check. A delayed VerifyDismissTask is posted first. A true
 * status then starts ChangePasswordActivity with the number under the extra key number and
 * finishes VerifyActivity, while a false status toasts the server's errors string.
 */
package com.galnolin.topup.auth;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VerifyActivity's OTP reply: a true status opens ChangePasswordActivity for the verified
 * number, a false one shows the server's error.
 */
public final class VerifyResponseListener implements Response.Listener<JSONObject> {
    public final VerifyActivity activity;
    public final String number;

    public VerifyResponseListener(VerifyActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Posted before parsing, so VerifyDismissTask mode 0 runs after 100 ms whatever the
        // status, and even when parsing fails.
        new Handler().postDelayed(new VerifyDismissTask(activity, 0), 100L);
        try {
            if (response.getBoolean("status")) {
                activity.startActivity(new Intent(activity, ChangePasswordActivity.class).putExtra("number", number));
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("errors"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
