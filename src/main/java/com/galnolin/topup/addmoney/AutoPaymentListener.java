/*
 * Receives the payment SDK's outcome for AutoAddMoney. On verification it resets the form, shows
 * the loader and forwards the payment's customer, amount, transaction and status fields to the
 * deposit endpoint through AutoDepositRequest. That request's success and error go to
 * AutoAddMoneyResponseHandler codes 1 and 2. Cancellation and error only clear the amount and show
 * a toast.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.codecollection.bdautopay.PaymentListener;

import org.json.JSONException;
import org.json.JSONObject;

class AutoPaymentListener implements PaymentListener {
    public final AutoAddMoney owner;

    public AutoPaymentListener(AutoAddMoney autoAddMoney) { this.owner = autoAddMoney; }

    @Override
    public final void verified(JSONObject paymentData, String message) {
        // Swaps the payment view back to the form before the server call, so the form sits under
        // the loading dialog while the deposit is sent.
        owner.paymentView.setVisibility(View.GONE);
        owner.formLayout.setVisibility(View.VISIBLE);
        owner.amountInput.setText("");
        owner.loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        // Every field is required: a missing key throws JSONException, which is rethrown unchecked
        // and ends the callback before any request is queued.
        try {
            String cusName = paymentData.getString("cus_name");
            String cusEmail = paymentData.getString("cus_email");
            String amount = paymentData.getString("amount");
            String transId = paymentData.getString("transaction_id");
            String transMedium = paymentData.getString("payment_method");
            String status = paymentData.getString("status");

            // Renames the SDK's keys to the server's, e.g. transaction_id becomes trx_id and
            // cus_name becomes name.
            jsonObject.put("name", cusName);
            jsonObject.put("email", cusEmail);
            jsonObject.put("amount", amount);
            jsonObject.put("trx_id", transId);
            jsonObject.put("payment_method", transMedium);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        AutoDepositRequest request = new AutoDepositRequest(owner,
                owner.autoAddMoneyEndpoint, jsonObject,
                new AutoAddMoneyResponseHandler(owner, 1),
                new AutoAddMoneyResponseHandler(owner, 2)
        );

        // A new queue is built for each verified payment, from the owner's context.
        RequestQueue requestQueue = Volley.newRequestQueue(owner.requireContext());
        requestQueue.add(request);
        Log.e("BDPayService", "Add Money: "  + message + " Response: " + paymentData);
    }

    @Override
    public final void cancelled(String message) {
        owner.amountInput.setText("");
        Toast.makeText(owner.getContext(), "Payment Cancelled", Toast.LENGTH_LONG).show();
        Log.e("BDPayService", "Failed: ".concat(message));
    }

    @Override
    public final void error(String message) {
        owner.amountInput.setText("");
        Toast.makeText(owner.getContext(), "Payment Error: " + message, Toast.LENGTH_LONG).show();
        Log.e("BDPayService", "Payment Error: " + message);
    }
}
