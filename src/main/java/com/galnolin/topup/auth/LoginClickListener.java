/*
 * Handles login from click to result: the click POSTs the joined phone and trimmed password to
 * loginUrl, and this same object receives the answer. On a true status the token is saved under
 * auth_token, PInActivity is opened and the login screen finishes. Otherwise the errors text or
 * the network error is toasted and the screen stays.
 */
package com.galnolin.topup.auth;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galnolin.topup.utils.InputText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galnolin.topup.extras.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login button: sends the phone (country code and number joined) and the password, keeps the
 * token the server gives and moves on to the PIN screen.
 */
public final class LoginClickListener implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        Helper.hideKeyboard(activity);
        activity.loading.show();
        JSONObject body = new JSONObject();
        try {
            body.put("phone", activity.countryCode + InputText.read(activity.phoneField));
            // Only the password is trimmed here; the phone text comes through InputText.read.
            // Neither field is checked locally, so the server decides.
            body.put("password", activity.passwordField.getText().toString().trim());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(1, activity.loginUrl, body, this, this));
    }

    @Override
    public final void onResponse(JSONObject response) {
        LoginActivity activity = this.activity;
        activity.loading.dismiss();
        try {
            if (response.getBoolean("status")) {
                // Stored with apply() before the next screen is started.
                activity.preferenceManager.editor.putString("auth_token", response.getString("token")).apply();
                activity.startActivity(new Intent(activity, PInActivity.class));
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("errors"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A missing token or errors key is only printed, leaving the user on this screen with
            // the loader closed.
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.loading.dismiss();
        Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
