/*
 * One object plays three roles for the Recharge screen: the proceed button's completion listener,
 * the Volley success listener and the Volley error listener. On completion it validates the
 * number, amount and PIN in a fixed order and, if all checks pass, POSTs the recharge through
 * RechargeRequest. The response handlers clear the form or show errors, and always post a dismiss
 * task 100 ms later. The only state shared between instances is the Recharge screen they point to.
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

public final class RechargeCallbacks implements ModernButton.OnProgressCompleteListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public final Recharge screen;

    public RechargeCallbacks(Recharge screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressComplete() {
        Recharge screen = this.screen;
        String phoneNumber = InputText.read(screen.phoneNumberField);
        String rechargeAmount = InputText.read(screen.amountField);

        // The checks run in order and stop at the first failure. A 10-character number fails here
        // before the PIN is looked at, and a number not starting with 0 is rejected only after the
        // PIN has matched.
        if (phoneNumber.length() != 11) {
            screen.phoneNumberField.setError("Number must be 11 digits");
            screen.phoneNumberField.requestFocus();
        } else if (rechargeAmount.isEmpty()) {
            screen.amountField.setError("Required...");
            screen.amountField.requestFocus();
        } else if (screen.pinCode == null) {
            Toast.makeText(screen, "Enter your pin", 0).show();
        } else if (!screen.pinCode.equalsIgnoreCase(screen.preferenceManager.getUserPin())) {
            Toast.makeText(screen, "Your pin is wrong...", 0).show();
        } else if (!phoneNumber.startsWith("0")) {
            screen.phoneNumberField.setError("Recharge number start with 0");
            screen.phoneNumberField.requestFocus();
        } else {
            int amount = Integer.parseInt(rechargeAmount);
            // "19" is rejected and "20" passes; the amount is parsed only after all the earlier
            // checks pass.
            if (amount < 20) {
                screen.amountField.setError("Recharge amount must be 20 or higher");
                screen.amountField.requestFocus();
                return;
            }

            // The keyboard is hidden and the loading dialog shown only once every check has
            // passed.
            Helper.hideKeyboard(screen);
            screen.loadingDialog.show();
            String type = screen.connectionType;
            String operatorName = screen.operatorName;

            JSONObject payload = new JSONObject();
            try {
                payload.put("number", phoneNumber);
                payload.put("sub_operator", screen.operatorCode);
                payload.put("operator_name", operatorName);
                payload.put("type", type);
                // The amount is sent as the typed string, not as the parsed int.
                payload.put("amount", rechargeAmount);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Fresh RechargeCallbacks objects act as both listeners; the response handlers below
            // run on them, using the same screen.
            JsonObjectRequest request = new RechargeRequest(screen, screen.requestUrl, payload, new RechargeCallbacks(screen), new RechargeCallbacks(screen));
            RequestQueue queue = Volley.newRequestQueue(screen);
            // The timeout starts at 10000 ms, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Recharge screen = this.screen;
        // Stays empty unless the body has errors.session.
        String sessionMessage = "";
        Log.e("@@@", "" + error.toString());

        NetworkResponse response = error.networkResponse;
        if (response != null) {
            String errorMessage = "An error occurred.";
            try {
                // The body is read as UTF-8 JSON. If it is not JSON, the generic message is kept
                // and the exception is only printed.
                String jsonString = new String(response.data, StandardCharsets.UTF_8);
                JSONObject json = new JSONObject(jsonString);
                errorMessage = json.optString("message", "An error occurred.");

                if (json.has("errors")) {
                    JSONObject errors = json.getJSONObject("errors");
                    if (errors.has("session")) {
                        sessionMessage = errors.getString("session");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A 401 opens the response dialog with the message and the session text and gives it
            // the screen and loading dialog as its close action. Any other status only shows a
            // toast.
            if (response.statusCode == 401) {
                screen.responseMessage.show();
                screen.responseMessage.showMessage(errorMessage, sessionMessage);
                screen.responseMessage.setCloseAction(screen, screen.loadingDialog);
                Toast.makeText(screen, sessionMessage, 0).show();
            } else {
                Toast.makeText(screen, "Error: " + errorMessage, 0).show();
            }
        } else {
            // Without a networkResponse, as with a timeout or no connection, only Volley's error
            // message is shown.
            Toast.makeText(screen, "Network error: " + error.getMessage(), 0).show();
        }

        // The dismiss task with code 1 is posted in every error case.
        new Handler().postDelayed(new RechargeDismissTask(screen, 1), 100);
    }

    @Override
    public void onResponse(JSONObject response) {
        Recharge screen = this.screen;

        try {
            // A missing "status" goes to the catch below, which only logs, so no dismiss task is
            // posted.
            boolean status = response.getBoolean("status");

            if (status) {
                String message = response.getString("message");
                screen.phoneNumberField.setText("");
                screen.amountField.setText("");
                // Besides the number and amount, both radio buttons are unchecked and all four PIN
                // boxes are cleared.
                screen.prepaidRadio.setChecked(false);
                screen.postpaidRadio.setChecked(false);
                screen.pinDigit1.setText("");
                screen.pinDigit2.setText("");
                screen.pinDigit3.setText("");
                screen.pinDigit4.setText("");

                new Handler().postDelayed(new RechargeMessageTask(screen, message, 0), 100);
            } else if (response.has("errors")) {
                String errors = response.getString("errors");
                screen.amountField.setError(errors);
                new Handler().postDelayed(new RechargeMessageTask(screen, errors, 1), 100);
            }

            new Handler().postDelayed(new RechargeDismissTask(screen, 0), 100);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
    }
}
