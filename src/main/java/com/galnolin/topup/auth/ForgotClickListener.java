/*
 * Drives the forgot-password request: a click POSTs the full phone number to the send endpoint,
 * and the response decides the next step. A true status toasts the message, opens VerifyActivity
 * with that phone and closes this screen. A false status toasts the errors field and a network
 * error toasts its message; both keep the screen open.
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
 * The send button of the forgotten-password screen: asks the server to send an OTP to the phone
 * and opens VerifyActivity for it.
 */
public final class ForgotClickListener implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final int mode;
    public final ForgotActivity activity;
    /**
     * Set on each click and read back in onResponse, so the phone handed to VerifyActivity is the
     * one that was sent.
     */
    public String phone;

    public ForgotClickListener(ForgotActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ForgotActivity activity = this.activity;
        Helper.hideKeyboard(activity);
        activity.loading.show();
        // The country code is prefixed with no separator, e.g. code "+1" and number "5550100" give
        // "+15550100".
        phone = activity.countryCode + InputText.read(activity.phoneField);
        JSONObject body = new JSONObject();
        try {
            body.put("phone", phone);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(1, activity.send, body, this, this));
    }

    @Override
    public final void onResponse(JSONObject response) {
        ForgotActivity activity = this.activity;
        // The loader is closed before parsing, so it closes even when a key is missing.
        activity.loading.dismiss();
        try {
            if (response.getBoolean("status")) {
                Toast.makeText(activity, response.getString("message"), Toast.LENGTH_SHORT).show();
                activity.startActivity(new Intent(activity, VerifyActivity.class).putExtra("phone", phone));
                activity.finish();
            } else {
                Toast.makeText(activity, response.getString("errors"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.loading.dismiss();
        Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
