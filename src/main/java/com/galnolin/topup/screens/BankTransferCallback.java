/*
 * Validates the bank transfer form, checks the entered PIN against the stored one, sends the
 * transfer as JSON through a new Volley queue, and updates the BankTransfer screen from the reply.
 * The button callback builds the request with two new instances of this class in modes 2 and 3.
 * Both of those take the default branch of onErrorResponse, so a failed transfer shows only the
 * network-error toast. Widget updates and Handler posts all target the single BankTransfer
 * instance held in transfer.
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
 * One class in three roles chosen by mode. onProgressComplete() builds and sends the transfer, onErrorResponse
 * parses the error body only in mode 1, and onResponse handles the reply.
 */
public final class BankTransferCallback implements OnProgressCompleteListener, Response.ErrorListener, Response.Listener<JSONObject>
{
    /**
     * Mode 1 selects the parsing error branch. Every other value, including the 2 and 3 built for
     * the request, takes the short branch.
     */
    public final int mode;
    public final BankTransfer transfer;

    public BankTransferCallback(BankTransfer transfer, int mode)
    {
        this.mode = mode;
        this.transfer = transfer;
    }

    @Override
    public void onProgressComplete()
    {
        BankTransfer act = transfer;

        String accountName = InputText.read(act.accountNameField);
        String district = InputText.read(act.districtField);
        String accountNumber = InputText.read(act.accountNumberField);
        String reference = InputText.read(act.referenceField);
        String amount = InputText.read(act.amountField);

        // Checks run in form order and stop at the first empty field, so only one field is flagged
        // per press. reference and amount are not checked here and go into the request as read.
        if (accountName.isEmpty())
        {
            act.accountNameField.setError("Required...");
            act.accountNameField.requestFocus();
            return;
        }

        if (district.isEmpty())
        {
            act.districtField.setError("Required...");
            act.districtField.requestFocus();
            return;
        }

        if (accountNumber.isEmpty())
        {
            act.accountNumberField.setError("Required...");
            act.accountNumberField.requestFocus();
            return;
        }

        // The entered PIN is read from pinCode on the activity. Null means none was entered
        // yet.
        String pinCode = act.pinCode;

        if (pinCode == null)
        {
            Toast.makeText(act, "Enter your pin", Toast.LENGTH_SHORT).show();
            return;
        }

        // equalsIgnoreCase ignores letter case. A null stored PIN makes the comparison false, so
        // the press stops with the wrong-pin toast.
        if (!pinCode.equalsIgnoreCase(act.preferences.getUserPin()))
        {
            Toast.makeText(act, "Your pin is wrong...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The loading dialog opens only after every check passes, so the early returns above never
        // leave it showing.
        Helper.hideKeyboard(act);
        act.loading.show();

        JSONObject requestData = new JSONObject();

        try
        {
            // Values go in as the raw strings read from the form; amount is not converted to a
            // number.
            requestData.put("bank_name", act.selectedBank);
            requestData.put("ac_name", accountName);
            requestData.put("ac_number", accountNumber);
            requestData.put("district_name", district);
            requestData.put("reference", reference);
            requestData.put("amount", amount);

        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }

        JsonRequest<JSONObject> jsonRequest = new BankTransferRequest(act, act.transferData, requestData, new BankTransferCallback(act, 2), new BankTransferCallback(act, 3));

        // A new RequestQueue is created on each submit. The request gets a 10000 ms timeout with
        // Volley's default retry count and backoff multiplier.
        RequestQueue queue = Volley.newRequestQueue(act);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonRequest);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError)
    {
        BankTransfer act = transfer;

        switch (mode)
        {
            case 1:

                int defaultIndex1 = BankTransfer.defaultIndex;

                // No networkResponse means no HTTP reply was received, so only the exception
                // message is shown.
                if (volleyError.networkResponse != null)
                {
                    String errorMessage = "An error occurred.";
                    String detailedMessage = "";

                    try
                    {
                        String errorJson = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(errorJson);

                        // optString keeps the default when message is absent. If errors is not an
                        // object, getJSONObject throws, detailedMessage stays empty, and
                        // errorMessage keeps the parsed message.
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

                    // A 401 opens the response dialog with both texts and hands it the loading
                    // dialog via setCloseAction. The toast shows detailedMessage, which is empty
                    // when the body had no session entry.
                    if (volleyError.networkResponse.statusCode == 401)
                    {
                        act.responseMsg.show();
                        act.responseMsg.showMessage(errorMessage, detailedMessage);
                        act.responseMsg.setCloseAction(act, act.loading);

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

                // Both branches close the loading dialog 100 ms later through
                // BankTransferDismissTask, whose modes all perform the same dismiss.
                new Handler().postDelayed(new BankTransferDismissTask(act, 1), 100);

                break;

            default:
                int defaultIndex2 = BankTransfer.defaultIndex;

                Toast.makeText(act, "Network error: " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new BankTransferDismissTask(act, 0), 100);

                break;
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject)
    {
        int defaultIndex = BankTransfer.defaultIndex;
        BankTransfer act = transfer;

        try
        {
            // A missing status, message or errors value goes to the catch, which closes the
            // loading dialog and tells the user.
            if (jsonObject.getBoolean("status"))
            {
                String message = jsonObject.getString("message");
                // The form and the PIN digit fields pinDigit6 to pinDigit9 are cleared only on
                // success; the failure branch keeps every input as typed.
                act.accountNameField.setText("");
                act.accountNumberField.setText("");
                act.districtField.setText("");
                act.referenceField.setText("");
                act.amountField.setText("");
                act.pinDigit6.setText("");
                act.pinDigit7.setText("");
                act.pinDigit8.setText("");
                act.pinDigit9.setText("");

                // A delay of 0 still defers the toast to a later pass of the message queue, after
                // this callback returns.
                new Handler().postDelayed(new BankTransferToastTask(act, message, 0), 0);
            }
            else
            {
                String message = jsonObject.getString("errors");
                // The errors value is shown both as the amount field's error and in the toast
                // posted next.
                act.amountField.setError(message);

                new Handler().postDelayed(new BankTransferToastTask(act, message, 1), 0);
            }

            // This is posted after the toast with the same zero delay, so it runs after the toast
            // and the loading dialog closes on both outcomes.
            new Handler().postDelayed(new BankTransferDismissTask(act, 2), 0);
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
