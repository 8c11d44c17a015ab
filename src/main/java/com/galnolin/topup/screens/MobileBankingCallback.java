/*
 * Validates the mobile banking form, posts it through a MobileBankingRequest and reports the
 * outcome on the MobileBanking activity. Submission checks amount, then phone, then the PIN,
 * before building the JSON body. On success with status true the handler clears the inputs. Both
 * outcome handlers dismiss the loader through a DismissBankingRunnable posted 100 ms later.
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

/**
 * One class is the submit listener, the success listener and the error listener.
 * onProgressComplete creates new instances for each request.
 */
public final class MobileBankingCallback implements ModernButton.OnProgressCompleteListener, Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * The activity whose public fields all three callbacks read and write; every instance made for
     * one screen shares it.
     */
    public final MobileBanking banking;

    public MobileBankingCallback(MobileBanking banking) {
        this.banking = banking;
    }

    @Override
    public void onProgressComplete() {
        String amount = InputText.read(banking.amountField);
        String number = InputText.read(banking.phoneField);

        // Checks stop at the first empty field, amount before phone, so only one field shows an
        // error at a time.
        if(amount.isEmpty()) {
            banking.amountField.setError("Required...");
            banking.amountField.requestFocus();
        }else if(number.isEmpty()) {
            banking.phoneField.setError("Required...");
            banking.phoneField.requestFocus();
        }else {
            // A null pinCode shows "Enter your pin" and sends nothing. Otherwise it must
            // equal the stored PIN, ignoring case.
            if (banking.pinCode == null) Toast.makeText(banking, "Enter your pin", Toast.LENGTH_SHORT).show();
            else if (!banking.pinCode.equalsIgnoreCase(banking.preferences.getUserPin()))
                Toast.makeText(banking, "Your pin is wrong...", Toast.LENGTH_SHORT).show();
            else {
                Helper.hideKeyboard(banking);
                // The loader shown here is dismissed only by the delayed DismissBankingRunnable
                // that onResponse and onErrorResponse post.
                banking.loader.show();

                // Body keys are mbank_name from serviceName, number, amount, and type from
                // selectedType; a JSONException here is rethrown unchecked and ends the submit.
                JSONObject object = new JSONObject();
                try {
                    object.put("mbank_name", banking.serviceName);
                    object.put("number", number);
                    object.put("amount", amount);
                    object.put("type", banking.selectedType);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // Two separate instances act as success and error listener; both wrap the same
                // activity, so either can handle either outcome.
                JsonObjectRequest request = new MobileBankingRequest(banking, banking.transferUrl, object, new MobileBankingCallback(banking), new MobileBankingCallback(banking));
                RequestQueue queue = Volley.newRequestQueue(banking);
                // 10000 ms timeout with Volley's default retry count and backoff multiplier; a new
                // queue is created for each submit.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing or non-boolean status throws into the catch below, which dismisses the
            // loader at once rather than after the 100 ms delay.
            boolean status = response.getBoolean("status");
            if (status) {
                String msg = response.getString("message");
                banking.amountField.setText("");
                banking.phoneField.setText("");
                // The four PIN part fields are cleared along with amount and phone, so the boxes
                // start blank for the next transfer.
                banking.firstPart.setText("");
                banking.secondPart.setText("");
                banking.thirdPart.setText("");
                banking.lastPart.setText("");
                (new Handler()).postDelayed(new ToastRunnable(banking, msg, 0), 100L);
            } else {
                // With status false, the "errors" value is read as a string and shown both as the
                // phone field's error and in a delayed toast.
                String errorMsg = response.getString("errors");
                banking.phoneField.setError(errorMsg);
                (new Handler()).postDelayed(new ToastRunnable(banking, errorMsg, 1), 100L);
            }
            (new Handler()).postDelayed(new DismissBankingRunnable(banking, 1), 100L);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            banking.loader.dismiss();
            Toast.makeText(banking, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        String errorMsg = "An error occurred.";
        String errorBody = "";

        // A null networkResponse means no HTTP reply reached Volley, for example a timeout or no
        // connection, so only Volley's message is shown.
        if (response != null) {
            try {
                // If the body is not JSON, the catch keeps the default message and an empty
                // errorBody, and the status-code branch below still runs.
                String body = new String(response.data, StandardCharsets.UTF_8);
                JSONObject errorJson = new JSONObject(body);
                errorMsg = errorJson.optString("message", "An error occurred.");
                if (errorJson.has("errors")) {
                    JSONObject errors = errorJson.getJSONObject("errors");
                    errorBody = errors.has("session") ? errors.getString("session") : "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String errorReason = "Error: " + errorMsg;
            // A 401 opens the response message with the message and the session error, and gives
            // it the loader for its close action. For example, a body of
            // {"message":"Unauthenticated","errors":{"session":"Expired"}} shows "Unauthenticated"
            // with "Expired". Other codes toast "Error: " plus the message.
            if (response.statusCode == 401) {
                banking.responseMessage.show();
                banking.responseMessage.showMessage(errorMsg, errorBody);
                banking.responseMessage.setCloseAction(banking, banking.loader);
                Toast.makeText(banking, errorBody, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(banking, errorReason, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(banking, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Posted on every error path, so the loader is dismissed 100 ms later whatever the
        // response was.
        new Handler().postDelayed(new DismissBankingRunnable(banking, 0), 100);
    }
}
