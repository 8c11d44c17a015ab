/*
 * Drives one send-money attempt: when the send button's progress completes, it validates the
 * account number, amount and PIN, then posts the account and amount as JSON through Volley. The
 * same class also serves as the request's success and error listener, each as a new instance on
 * the same screen, so the steps share state only through SendMoney's fields. Both outcomes post
 * delayed tasks that toast the result and close the loading dialog. A success body missing its
 * keys is the exception: it closes the dialog at once.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.DefaultRetryPolicy;
import com.codecollection.modernbutton.ModernButton;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.extras.Helper;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendMoneyActionListener implements ModernButton.OnProgressCompleteListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final SendMoney sendMoney;

    public SendMoneyActionListener(SendMoney sendMoney) {
        this.sendMoney = sendMoney;
    }

    @Override
    public void onProgressComplete() {
        SendMoney sendMoney = this.sendMoney;
        String accountNumber = InputText.read(sendMoney.accountNumberInput);
        String amount = InputText.read(sendMoney.amountInput);
        // The checks run in order and stop at the first failure, which gets an error and focus on
        // its field.
        if (accountNumber.isEmpty()) {
            sendMoney.accountNumberInput.setError("Required...");
            sendMoney.accountNumberInput.requestFocus();
        } else if (amount.isEmpty()) {
            sendMoney.amountInput.setError("Required...");
            sendMoney.amountInput.requestFocus();
        } else {
            String pin = sendMoney.pin;
            // pin is null until a PIN box has been edited; after that it is the four boxes joined,
            // so a partial entry such as "12" reaches the comparison below and fails there.
            if (pin == null) {
                Toast.makeText(sendMoney, "Enter your pin", 0).show();
            } else if (!pin.equalsIgnoreCase(sendMoney.preferences.getUserPin())) {
                Toast.makeText(sendMoney, "Your pin is wrong...", 0).show();
            } else {
                Helper.hideKeyboard(sendMoney);
                // The loading dialog opens only after every check passes; the response callbacks
                // close it.
                sendMoney.loadingDialog.show();
                JSONObject jsonBody = new JSONObject();

                try {
                    // The amount is sent as the typed string, with no numeric parsing here.
                    jsonBody.put("ac_number", accountNumber);
                    jsonBody.put("amount", amount);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                JsonObjectRequest request = new SendMoneyRequest(sendMoney, sendMoney.url, jsonBody, new SendMoneyActionListener(sendMoney), new SendMoneyActionListener(sendMoney));
                // A new RequestQueue is created per send; each try times out after 10 seconds,
                // with Volley's default retries and backoff.
                RequestQueue queue = Volley.newRequestQueue(sendMoney);
                request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int state = SendMoney.DEFAULT_STATE;
        SendMoney sendMoney = this.sendMoney;
        sendMoney.getClass();
        NetworkResponse response = error.networkResponse;
        String message;
        // With no networkResponse the request never got an HTTP reply, so only Volley's own
        // message is shown.
        if (response != null) {
            message = "An error occurred.";
            String session = "";

            try {
                String responseBody = new String(response.data, StandardCharsets.UTF_8);
                JSONObject jsonResponse = new JSONObject(responseBody);
                message = jsonResponse.optString("message", "An error occurred.");
                if (jsonResponse.has("errors")) {
                    JSONObject errors = jsonResponse.getJSONObject("errors");
                    if (errors.has("session")) {
                        session = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // On 401 the response dialog shows the message and session, the screen and its loading
            // dialog are passed to setCloseAction, and the session text is also toasted.
            if (response.statusCode == 401) {
                sendMoney.responseDialog.show();
                sendMoney.responseDialog.showMessage(message, session);
                sendMoney.responseDialog.setCloseAction(sendMoney, sendMoney.loadingDialog);
                Toast.makeText(sendMoney, session, 0).show();
            } else {
                Toast.makeText(sendMoney, "Error: " + message, 0).show();
            }
        } else {
            Toast.makeText(sendMoney, "Network error: " + error.getMessage(), 0).show();
        }

        (new Handler()).postDelayed(new DismissLoadingRunnable(sendMoney,1), 100L);
    }

    @Override
    public void onResponse(JSONObject response) {
        int state = SendMoney.DEFAULT_STATE;
        SendMoney sendMoney = this.sendMoney;
        sendMoney.getClass();

        try {
            // getBoolean throws JSONException if "status" is missing or is not a boolean or
            // "true"/"false" string, which sends control to the catch below.
            boolean status = response.getBoolean("status");
            if (status) {
                String message = response.getString("message");
                // Clearing each box fires its text watcher, so after all four are cleared pin is
                // "" rather than null; a later send without a PIN then shows "Your pin is
                // wrong..." instead of "Enter your pin".
                sendMoney.accountNumberInput.setText("");
                sendMoney.amountInput.setText("");
                sendMoney.pinDigit1Input.setText("");
                sendMoney.pinDigit2Input.setText("");
                sendMoney.pinDigit3Input.setText("");
                sendMoney.pinDigit4Input.setText("");
                (new Handler()).postDelayed(new SendMoneyToastRunnable(sendMoney,message,0), 100L);
            } else {
                // On failure the server's "errors" value is read as a string, shown as the amount
                // field's error, and toasted.
                String errors = response.getString("errors");
                sendMoney.amountInput.setError(errors);
                (new Handler()).postDelayed(new SendMoneyToastRunnable(sendMoney,errors,1), 100L);
            }

            (new Handler()).postDelayed(new DismissLoadingRunnable(sendMoney,0), 100L);
        } catch (JSONException e) {
            // This is also reached when "message" or "errors" is absent; the dialog is closed at
            // once here rather than after the 100 ms delay.
            Log.e("@@@", "Error1: " + e.getMessage());
            sendMoney.loadingDialog.dismiss();
            Toast.makeText(sendMoney, "An error occurred.", 0).show();
        }

    }
}
