/*
 * Handles the reply to a Volley JSON request for BankGatewayActivity, acting as both the success
 * listener and the error listener. Each path reports back through the activity's loadingDialog,
 * responseMsg, toasts or hideLoading, so those must exist before the request is sent. On error it
 * reads "message" and "errors.session" from the body. A 401 opens the response message with a
 * close action, other statuses only toast, and every error path ends by dismissing the loading
 * dialog.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class BankGatewayCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final BankGatewayActivity activity;

    public BankGatewayCallback(BankGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BankGatewayActivity act = activity;
        NetworkResponse networkResponse = error.networkResponse;
        // A null networkResponse means no HTTP reply came back, so there is no body to read and
        // only Volley's own message is shown.
        if (networkResponse != null) {
            String errorMessage = "An error occurred.";
            String session = "";

            try {
                // The body bytes are decoded with the platform default charset.
                String jsonData = new String(networkResponse.data);
                JSONObject jsonResponse = new JSONObject(jsonData);
                errorMessage = jsonResponse.optString("message", "An error occurred.");

                if (jsonResponse.has("errors")) {
                    JSONObject errors = jsonResponse.getJSONObject("errors");
                    if (errors.has("session")) session = errors.getString("session");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A 401 keeps the user on a dialog whose close action is wired to this activity and
            // its loading dialog; the toast shows the session text, which may be empty.
            if (networkResponse.statusCode == 401) {
                act.responseMsg.show();
                act.responseMsg.showMessage(errorMessage, session);
                act.responseMsg.setCloseAction(act, act.loadingDialog);
                Toast.makeText(act, session, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(act, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else Toast.makeText(act, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        // Runs after every error branch, so the dialog is closed whether or not a response
        // arrived.
        act.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(JSONObject response) {
        BankGatewayActivity act = activity;
        try {
            // getBoolean throws JSONException when "status" is missing or not boolean, which lands
            // in the catch below.
            boolean s = response.getBoolean("status");
            if (s) {
                String message = response.getString("message");
                // hideLoading runs 100 ms later on the looper of the thread that made this
                // Handler.
                new Handler().postDelayed(() -> act.hideLoading(message), 100);
            } else if (response.has("errors")) {
                Log.e("@@@", "Res Error: " + response);
                act.loadingDialog.dismiss();
                Toast.makeText(act, response.getString("errors"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            act.loadingDialog.dismiss();
            Toast.makeText(act, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
