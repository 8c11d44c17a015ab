/*
 * Runs a recharge for the number and amount on the GlobalRecharge screen. The button callback
 * validates both fields and the PIN, sends number, amount and operator as JSON, and the reply
 * callbacks update the same screen. The request carries two new instances of this class in modes 2
 * and 3. Both take the default branch of onErrorResponse, which dismisses the loading dialog at
 * once and logs the error. The body parsing and the 401 dialog apply only to an instance built
 * with mode 1.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.extras.Helper;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

import com.codecollection.modernbutton.ModernButton.OnProgressCompleteListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same three roles as BankTransferCallback for global recharge. onProgressComplete() sends the request,
 * onErrorResponse parses the body only in mode 1, and onResponse handles the reply.
 */
public final class GlobalRechargeCallback implements OnProgressCompleteListener, Response.ErrorListener, Response.Listener<JSONObject>
{
    /**
     * Mode 1 selects the parsing branch of onErrorResponse. Other values, including the 2 and 3
     * built for the request, take the default.
     */
    public final int mode;
    public final GlobalRecharge recharge;

    public GlobalRechargeCallback(GlobalRecharge recharge, int mode)
    {
        this.mode = mode;
        this.recharge = recharge;
    }

    @Override
    public void onProgressComplete()
    {
        GlobalRecharge act = recharge;

        String number = InputText.read(act.numberField);
        String amount = InputText.read(act.amountField);

        // The number is checked before the amount, and only the first empty one is flagged per
        // press.
        if (number.isEmpty())
        {
            act.numberField.setError("Required...");
            act.numberField.requestFocus();
            return;
        }

        if (amount.isEmpty())
        {
            act.amountField.setError("Required...");
            act.amountField.requestFocus();
            return;
        }

        // A null pinCode stops the press with a toast before the keyboard is hidden or any request
        // is built.
        String pinCode = act.pinCode;

        if (pinCode == null)
        {
            Toast.makeText(act, "Enter your pin", Toast.LENGTH_SHORT).show();
            return;
        }

        // The stored PIN comes from preferences. equalsIgnoreCase ignores letter case, and a null
        // stored PIN never matches.
        if (!pinCode.equalsIgnoreCase(act.preferences.getUserPin()))
        {
            Toast.makeText(act, "Your pin is wrong...", Toast.LENGTH_SHORT).show();
            return;
        }

        Helper.hideKeyboard(act);
        // From here, every outcome reaches a dismiss or a posted task: the success and failure
        // replies post one, the JSON catch dismisses directly, and each error branch either
        // dismisses or posts a task.
        act.loading.show();

        JSONObject requestData = new JSONObject();

        try
        {
            requestData.put("number", number);
            requestData.put("amount", amount);
            // operator comes from a field of the screen, not from the form input.
            requestData.put("operator", act.operator);
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }

        // act.url is the endpoint. A new RequestQueue is made on each submit, with a 10000 ms
        // timeout and Volley's default retries and backoff.
        JsonRequest<JSONObject> jsonRequest = new GlobalRechargeRequest(act, act.url, requestData, new GlobalRechargeCallback(act, 2), new GlobalRechargeCallback(act, 3));
        RequestQueue queue = Volley.newRequestQueue(act);

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        GlobalRecharge act = recharge;

        switch (mode)
        {
            case 1:

                int defaultFlag1 = GlobalRecharge.defaultFlag;

                // With no HTTP reply, only the exception message is shown. With a reply, the JSON
                // body supplies message and errors.session, and the defaults remain when parsing
                // fails.
                if (volleyError.networkResponse != null)
                {
                    String errorMessage = "An error occurred.";
                    String detailedMessage = "";

                    try
                    {
                        String errorJson = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(errorJson);

                        errorMessage = jsonError.optString("message", "An error occurred.");

                        if (jsonError.has("errors"))
                        {
                            JSONObject errors = jsonError.getJSONObject("errors");
                            if (errors.has("session"))
                            {
                                detailedMessage = errors.getString("session");
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // Only status 401 opens responseDialog and passes it the loading dialog
                    // through setCloseAction. Other codes just show the server message; for
                    // example, a 500 with {"message":"Failed"} shows "Error: Failed".
                    if (volleyError.networkResponse.statusCode == 401)
                    {
                        act.responseDialog.show();
                        act.responseDialog.showMessage(errorMessage, detailedMessage);
                        act.responseDialog.setCloseAction(act, act.loading);

                        Toast.makeText(act, detailedMessage, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(act, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(act, "Network error: " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Posted 100 ms later after both the HTTP branch and the no-reply branch.
                new Handler().postDelayed(new GlobalRechargeDismissTask(act, 0), 100);

                break;

            default:

                // The default branch closes the loading dialog immediately, before the toast,
                // instead of through a delayed task.
                act.loading.dismiss();

                Log.e("@@@", "Error1: " + volleyError.getMessage());
                Toast.makeText(act, "Network error: " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                break;
        }


    }

    @Override
    public void onResponse(JSONObject jsonObject)
    {
        int defaultFlag = GlobalRecharge.defaultFlag;
        GlobalRecharge act = recharge;

        try
        {
            // A missing status, message or errors key throws JSONException, which the catch turns
            // into a dismiss and a generic toast.
            if (jsonObject.getBoolean("status"))
            {
                // Success case
                String message = jsonObject.getString("message");
                // Only success clears the number, the amount and the four PIN fields; on failure
                // all input stays as typed.
                act.numberField.setText("");
                act.amountField.setText("");
                act.pinField.setText("");
                act.pinField2.setText("");
                act.pinField3.setText("");
                act.pinField4.setText("");
                new Handler().postDelayed(new ToastMessageTask(act, message, 0), 100);
            }
            else
            {
                // Error case
                String errorMessage = jsonObject.getString("errors"); // Get the error message

                act.amountField.setError(errorMessage); // Set the error message

                // This toast and the task below are both posted with a 100 ms delay, so they run
                // in the order they were posted.
                new Handler().postDelayed(new ToastMessageTask(act, errorMessage, 1), 100);
            }

            new Handler().postDelayed(new GlobalRechargeDismissTask(act, 1), 100);

        }
        catch (JSONException e)
        {
            String tag = "@@@";
            Log.e(tag, "Error1: " + e.getMessage());
            act.loading.dismiss();
            Toast.makeText(act, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
