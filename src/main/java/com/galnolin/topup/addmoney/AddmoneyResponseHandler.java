/*
 * Receives the result of AddmoneyActivity's Volley request. A body whose "status" is true
 * schedules AddmoneySuccessTask 500 ms later with the server message; a false status that carries
 * "errors" dismisses the loading dialog and toasts that field. Failures parse the error body for
 * "message" and "errors.session", show the ResponseMsg dialog on a 401 or a toast otherwise, then
 * dismiss the loading dialog.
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

public final class AddmoneyResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final AddmoneyActivity activity;

    public AddmoneyResponseHandler(AddmoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int response_code = AddmoneyActivity.DEFAULT_VALUE;
        NetworkResponse errorResponse = error.networkResponse;
        if (errorResponse != null) {
            String response_message = "An error occurred.";
            String confirmation_msg = "";
            try {
                // With no charset given, the body is decoded with the platform default, which on
                // Android is UTF-8.
                String responseBody = new String(errorResponse.data);
                JSONObject jsonObject = new JSONObject(responseBody);

                String message = jsonObject.optString("message", "An error occurred.");
                response_message = message;

                if (jsonObject.has("errors")) {
                    JSONObject errorsArray = jsonObject.getJSONObject("errors");

                    if(errorsArray.has("session")) {
                        String confirmation = errorsArray.getString("session");
                        confirmation_msg = confirmation;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            response_code = errorResponse.statusCode;
            if(response_code == 401) {
                this.activity.responseMsg.show();
                this.activity.responseMsg.showMessage(response_message, confirmation_msg);
                this.activity.responseMsg.setCloseAction(this.activity, this.activity.loadingDialog);
                Toast.makeText(this.activity, confirmation_msg, Toast.LENGTH_SHORT).show();
            } else {
                String error_msg = "Error: " + response_message;
                Toast.makeText(this.activity, error_msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The dismissal happens at once here, unlike the fragment handlers, which post it with a
        // delay.
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(JSONObject response) {
        int response_code = AddmoneyActivity.DEFAULT_VALUE;
        try {
            // getBoolean throws JSONException when "status" is missing or is neither a boolean nor
            // the text true or false, which lands in the catch below.
            if(response.getBoolean("status")) {
                String message = response.getString("message");
                // This branch does not dismiss the loading dialog itself; it passes the activity
                // and the message on to the delayed task.
                new Handler().postDelayed(new AddmoneySuccessTask(activity, message), 500L);
            } else {
                // A false status without an "errors" field takes neither action, so the loading
                // dialog stays on screen.
                if(response.has("errors")) {
                    String error_msg = "Res Error: " + response;
                    Log.e("@@@", error_msg);
                    this.activity.loadingDialog.dismiss();
                    Toast.makeText(this.activity, response.getString("errors"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            String err_msg = "Error1: " + e.getMessage();
            Log.e("@@@", err_msg);
            this.activity.loadingDialog.dismiss();
            Toast.makeText(this.activity, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
