/*
 * Handles the change-password button and the server's answer in one object. A click validates the
 * two fields, then POSTs the verified phone and the new password to changePasswordUrl, with this
 * object as both response and error listener. Either answer posts DelayedActionTask 2 after 100
 * ms. A true status toasts the message and finishes the screen; a false one toasts the errors
 * field.
 */
package com.galnolin.topup.auth;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galnolin.topup.extras.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The change button after a verified OTP: the new password (typed twice) is sent with the phone
 * that was verified, then the screen closes back to the login screen.
 */
public final class ChangePasswordClickListener implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final int mode;
    public final ChangePasswordActivity activity;

    public ChangePasswordClickListener(ChangePasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChangePasswordActivity activity = this.activity;
        String password = activity.passwordField.getText().toString().trim();
        String confirm = activity.confirmPasswordField.getText().toString().trim();
        // Checked in order, length first and then the match, so a short password never reaches the
        // comparison. For example, "abc12" has 5 characters after trimming and fails here.
        if (password.length() < 6) {
            activity.passwordField.setError("Password must be at least 6 characters");
            activity.passwordField.requestFocus();
            return;
        }
        // Both fields are compared after trimming, so leading or trailing spaces on either one do
        // not cause a mismatch.
        if (!confirm.equals(password)) {
            activity.confirmPasswordField.setError("Confirm password doesn't match");
            activity.confirmPasswordField.requestFocus();
            return;
        }
        Helper.hideKeyboard(activity);
        activity.loading.show();
        JSONObject body = new JSONObject();
        try {
            body.put("phone", activity.phoneNumber);
            body.put("password", password);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Method 1 is POST; Volley delivers the answer on the main thread to onResponse or
        // onErrorResponse.
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(1, activity.changePasswordUrl, body, this, this));
    }

    @Override
    public final void onResponse(JSONObject response) {
        ChangePasswordActivity activity = this.activity;
        new Handler().postDelayed(new DelayedActionTask(2, activity), 100L);
        try {
            if (response.getBoolean("status")) {
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("errors"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing message or errors key is only printed; the delayed task was already posted
            // above.
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        new Handler().postDelayed(new DelayedActionTask(2, activity), 100L);
        Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
