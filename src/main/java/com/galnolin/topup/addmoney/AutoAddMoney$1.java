package com.galnolin.topup.addmoney;

import X0.l_2;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class AutoAddMoney$1 implements y1.f_2 {
    public final AutoAddMoney owner;

    public AutoAddMoney$1(AutoAddMoney autoAddMoney) { this.owner = autoAddMoney; }

    @Override
    public final void c(JSONObject paymentData, String message) {
        owner.paymentView.setVisibility(View.GONE);
        owner.formLayout.setVisibility(View.VISIBLE);
        owner.amountInput.setText("");
        owner.loadingDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            String cusName = paymentData.getString("cus_name");
            String cusEmail = paymentData.getString("cus_email");
            String amount = paymentData.getString("amount");
            String transId = paymentData.getString("transaction_id");
            String transMedium = paymentData.getString("payment_method");
            String status = paymentData.getString("status");

            jsonObject.put("name", cusName);
            jsonObject.put("email", cusEmail);
            jsonObject.put("amount", amount);
            jsonObject.put("trx_id", transId);
            jsonObject.put("payment_method", transMedium);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        AutoAddMoney$4 request = new AutoAddMoney$4(owner,
                owner.autoAddMoneyEndpoint, jsonObject,
                new AutoAddMoneyResponseHandler(owner, 1),
                new AutoAddMoneyResponseHandler(owner, 2)
        );

        l_2 requestQueue = u2.a_2.o(owner.H());
        requestQueue.a(request);
        Log.e("BDPayService", "Add Money: "  + message + " Response: " + paymentData);
    }

    @Override
    public final void a(String message) {
        owner.amountInput.setText("");
        Toast.makeText(owner.i(), "Payment Cancelled", Toast.LENGTH_LONG).show();
        Log.e("BDPayService", "Failed: ".concat(message));
    }

    @Override
    public final void b(String message) {
        owner.amountInput.setText("");
        Toast.makeText(owner.i(), "Payment Error: " + message, Toast.LENGTH_LONG).show();
        Log.e("BDPayService", "Payment Error: " + message);
    }
}
