/*
 * Volley callbacks for AutoAddMoney, where the mode picks the error behavior. Mode 0, used for the
 * payment-key request, parses the error body for "message" and "errors.session" and dismisses the
 * loading dialog 100 ms later via DismissDialogTask tag 4; any other mode dismisses it at once and
 * shows a generic network toast. Successful responses clear the amount field and pass the server's
 * "message" or "errors" text to AutoAddMoneyResultTask, which shows a Congrats or Sorry dialog 100
 * ms later. The handler reads the fragment's public views directly.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoAddMoneyResponseHandler implements Response.ErrorListener, Response.Listener<JSONObject> {
    public final int mode;
    public final AutoAddMoney money;

    public AutoAddMoneyResponseHandler(AutoAddMoney money, int mode) {
        this.mode = mode;
        this.money = money;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only 0 has its own case; modes 1 and 5 both take the default branch.
        switch (mode) {
            case 0:
                int response_code = AutoAddMoney.DEFAULT_CODE;
                NetworkResponse errorResponse = error.networkResponse;
                if (errorResponse != null) {
                    String response_message = "An error occurred.";
                    String confirmation_msg = "";
                    try {
                        String responseBody = new String(errorResponse.data, StandardCharsets.UTF_8);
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
                        Log.e("@@@", e.getMessage());
                    }

                    response_code = errorResponse.statusCode;
                    // A 401 shows the session text in the dialog and in a toast; any other code
                    // toasts "Error: " followed by the message.
                    if(response_code == 401) {
                        money.responseMsg.show();
                        money.responseMsg.showMessage(response_message, confirmation_msg);
                        money.responseMsg.setCloseAction(money.getActivity(), money.loadingDialog);
                        Toast.makeText(money.getContext(), confirmation_msg, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", confirmation_msg);
                    } else {
                        String error_msg = "Error: " + response_message;
                        Toast.makeText(money.getContext(), error_msg, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + response_message);
                    }
                } else {
                    String network_msg = "Network error: " + error.getMessage();
                    Toast.makeText(money.getContext(), network_msg, Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // Posted on both branches, including after a 401 when the ResponseMsg dialog is
                // already showing.
                new Handler().postDelayed(new DismissDialogTask(4, money), 100);
                break;
            default:
                // This branch dismisses at once and never reads networkResponse, so the status and
                // body are ignored.
                money.loadingDialog.dismiss();
                String err_msg = "Error2: " + error.toString();
                Log.e("@@@", err_msg);
                Toast.makeText(money.getContext(), "Network error. Please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(JSONObject response) {
        int response_code = AutoAddMoney.DEFAULT_CODE;
        try {
            if(response.getBoolean("status")) {
                String message = response.getString("message");
                // The amount field is cleared at once, before the delayed task shows the result.
                money.amountInput.setText("");
                // Result mode 0 selects the Congrats dialog; 1 below selects Sorry.
                new Handler().postDelayed(new AutoAddMoneyResultTask(money, message, 0), 100);;
            } else {
                // getString turns a JSON object or array into its text, so a structured "errors"
                // value reaches the dialog as raw JSON.
                String message = response.getString("errors");
                new Handler().postDelayed(new AutoAddMoneyResultTask(money, message, 1), 100);;
            }
        } catch (JSONException e) {
            String err_msg = "Error1: " + e.getMessage();
            Log.e("@@@", err_msg);
            money.loadingDialog.dismiss();
            Toast.makeText(money.getContext(), "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
