/*
 * Acts as one of several listeners depending on mode: the submit button's progress handler (mode
 * 0), the bank list error listener (mode 1), and the success and error listeners for the transfer
 * POST (modes 2 and 3). onProgressComplete validates the form, checks the PIN against the stored
 * one, shows loadingDialog and sends the POST with two new instances as callbacks. onResponse and
 * onErrorResponse then update the shared RemittanceActivity fields and dismiss its loading dialog,
 * either at once or through a DismissTask posted after 100 ms.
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemittanceCallback implements ModernButton.OnProgressCompleteListener, Response.ErrorListener, Response.Listener<JSONObject> {

    /**
     * Only onErrorResponse branches on mode: 1 selects the status-code handling, and every other
     * value takes the generic failure path.
     */
    public final int mode;
    public final RemittanceActivity activity;

    public RemittanceCallback(RemittanceActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onProgressComplete() {
        RemittanceActivity activity = this.activity;
        // All fields are read first. Validation then stops at the first empty one in screen order,
        // setting an error on it and focusing it, so only one field is flagged per tap.
        String recNumber = InputText.read(activity.recipientNumberField);
        String recName = InputText.read(activity.recipientNameField);
        String amount = InputText.read(activity.transferAmountField);
        String senderNumber = InputText.read(activity.senderNumberField);
        String senderName = InputText.read(activity.senderNameField);

        if (recNumber.isEmpty()) {
            activity.recipientNumberField.setError("Required...");
            activity.recipientNumberField.requestFocus();
        } else if (recName.isEmpty()) {
            activity.recipientNameField.setError("Required...");
            activity.recipientNameField.requestFocus();
        } else if (amount.isEmpty()) {
            activity.transferAmountField.setError("Required...");
            activity.transferAmountField.requestFocus();
        } else if (senderNumber.isEmpty()) {
            activity.senderNumberField.setError("Required...");
            activity.senderNumberField.requestFocus();
        } else if (senderName.isEmpty()) {
            activity.senderNameField.setError("Required...");
            activity.senderNameField.requestFocus();
        } else {
            String pin = activity.pinCode;
            // pinCode stays null until a PIN digit has been typed. After that it is compared with
            // the stored user PIN, ignoring case.
            if (pin == null) {
                Toast.makeText(activity, "Enter your pin", RemittanceActivity.defaultFlag).show();
            } else if (!pin.equalsIgnoreCase(activity.preferenceManager.getUserPin())) {
                Toast.makeText(activity, "Your pin is wrong...", RemittanceActivity.defaultFlag).show();
            } else {
                // The keyboard is hidden and the loading dialog shown only once every field and
                // the PIN pass; the reply or error handler must then dismiss it.
                Helper.hideKeyboard(activity);
                activity.loadingDialog.show();

                JSONObject payload = new JSONObject();
                try {
                    payload.put("recipientNumber", recNumber);
                    payload.put("recipientName", recName);
                    payload.put("transferAmount", amount);
                    payload.put("senderNumber", senderNumber);
                    payload.put("senderName", senderName);
                    // selectedBank is null if the spinner never reported a selection.
                    payload.put("bankName", activity.selectedBank);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // Mode 2 sends the reply to onResponse, and mode 3 sends a failure to the default
                // branch of onErrorResponse.
                RemittanceCallback successCb = new RemittanceCallback(activity, 2);
                RemittanceCallback errorCb = new RemittanceCallback(activity, 3);

                JsonObjectRequest jsonRequest =
                        new JsonObjectRequest(1, activity.remittanceUrl, payload, successCb, errorCb) {
                            @Override
                            public final Map getHeaders() {
                                // The headers are rebuilt on every call to getHeaders(). The token builder
                                // starts with the "Bearer " prefix before it is passed on with the
                                // map and header name.
                                HashMap headers = new HashMap();
                                StringBuilder tokenBuilder = new StringBuilder();
                                tokenBuilder.append("Bearer ");
                                HeaderUtil.Helper.putAuthHeader(activity.preferenceManager, tokenBuilder, headers, "Authorization");
                                return headers;
                            }
                        };

                RequestQueue queue = Volley.newRequestQueue(activity);
                // The first attempt times out after 10000 ms, with Volley's default retry count
                // and backoff multiplier; a new queue is created for each submission.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonRequest);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        RemittanceActivity activity = this.activity;

        switch (this.mode) {
            case 1:
                // networkResponse is null when no HTTP reply arrived, which leads to the "Network
                // error" toast with the exception message.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    int statusCode = networkResponse.statusCode;
                    byte[] payload = networkResponse.data;
                    String displayMsg = "An error occurred.";

                    String extraInfo = "";
                    // If the body is not a JSON object, parsing fails, the stack trace is printed,
                    // and the defaults stay: "An error occurred." with an empty extraInfo.
                    try {
                        String rawResponse = new String(payload, StandardCharsets.UTF_8);
                        JSONObject jsonString = new JSONObject(rawResponse);
                        // For example,
                        // {"message":"Unauthenticated","errors":{"session":"Expired"}} gives
                        // displayMsg "Unauthenticated" and extraInfo "Expired"; without "message"
                        // the default text is kept.
                        displayMsg = jsonString.optString("message", "An error occurred.");

                        if (jsonString.has("errors")) {
                            // getJSONObject throws if "errors" is not an object, which leaves
                            // extraInfo empty and keeps the displayMsg already read.
                            JSONObject errorsObject = jsonString.getJSONObject("errors");
                            if (errorsObject.has("session")) {
                                extraInfo = errorsObject.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A 401 opens the ResponseMsg dialog with both texts and sets its close action
                    // with the loading dialog; any other status shows only a toast.
                    if (statusCode == 401) {
                        activity.responseMessage.show();
                        activity.responseMessage.showMessage(displayMsg, extraInfo);
                        activity.responseMessage.setCloseAction(activity, activity.loadingDialog);
                        Toast.makeText(activity, extraInfo, RemittanceActivity.defaultFlag).show();
                    } else {
                        Toast.makeText(activity, "Error: " + displayMsg, RemittanceActivity.defaultFlag).show();
                    }
                } else {
                    Toast.makeText(activity, "Network error: " + error.getMessage(), RemittanceActivity.defaultFlag).show();
                }
                // Posted on every mode 1 path, so the dialog shown in onResume is dismissed 100 ms
                // later.
                new Handler().postDelayed(new DismissTask(activity, 0), 100);
                break;
            default:
                // Every other mode dismisses the dialog at once and shows a fixed message; the
                // error detail goes only to the log.
                activity.loadingDialog.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(activity, "Network error. Please try again.", RemittanceActivity.defaultFlag).show();
                break;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        RemittanceActivity activity = this.activity;

        try {
            // A reply without a boolean "status", or with status true but without "message",
            // throws JSONException and takes the catch path.
            if (response.getBoolean("status")) {
                String msg = response.getString("message");
                // Clearing the PIN digits runs their watchers, so pinCode is rebuilt from the
                // emptied fields.
                activity.recipientNumberField.setText("");
                activity.recipientNameField.setText("");
                activity.transferAmountField.setText("");
                activity.senderNumberField.setText("");
                activity.senderNameField.setText("");
                activity.pinDigit1.setText("");
                activity.pinDigit2.setText("");
                activity.pinDigit3.setText("");
                activity.pinDigit4.setText("");

                new Handler().postDelayed(new RemittanceToastRunnable(activity, msg, 0), 100);
            } else {
                // On failure, "errors" is read as a string and shown as the error on the amount
                // field.
                String errorMsg = response.getString("errors");
                activity.transferAmountField.setError(errorMsg);
                new Handler().postDelayed(new RemittanceToastRunnable(activity, errorMsg, 1), 100L);
            }
            // Posted for both status branches; the catch path dismisses the dialog at once
            // instead.
            new Handler().postDelayed(new DismissTask(activity, 1), 100L);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
