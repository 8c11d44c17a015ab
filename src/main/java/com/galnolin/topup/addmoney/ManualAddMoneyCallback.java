package com.galnolin.topup.addmoney;

import X0.i;
import X0.m_2;
import X0.p_2;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.adapters.BankGatewayAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ManualAddMoneyCallback implements m_2, BankGatewayAdapter.OnGatewayTwoMethod {
    public final ManualAddMoney addMoney;

    public ManualAddMoneyCallback(ManualAddMoney addMoney) {
        this.addMoney = addMoney;
    }

    @Override
    public void h(p_2 error) {
        ManualAddMoney addMoney = this.addMoney;
        i networkResponse = error.J;
        if (networkResponse != null) {
            String errorMessage = "An error occurred.";
            String session = "";

            try {
                String jsonData = new String(networkResponse.b, StandardCharsets.UTF_8);
                JSONObject jsonResponse = new JSONObject(jsonData);
                errorMessage = jsonResponse.optString("message", "An error occurred.");

                if (jsonResponse.has("errors")) {
                    JSONObject errors = jsonResponse.getJSONObject("errors");
                    if (errors.has("session")) session = errors.getString("session");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("@@@", e.getMessage());
            }

            if (networkResponse.a == 401) {
                addMoney.responseMsg.show();
                addMoney.responseMsg.showMessage(errorMessage, session);
                addMoney.responseMsg.setupActivityButton(addMoney.g(), addMoney.loadingDialog);
                Toast.makeText(addMoney.i(), session, Toast.LENGTH_SHORT).show();
                Log.e("@@@", session);
            } else {
                String toastError = "Error: " + errorMessage;
                Toast.makeText(addMoney.i(), toastError, Toast.LENGTH_SHORT).show();
                Log.e("@@@", toastError);
            }

        } else {
            String networkErrorMessage = "Network error: " + error.getMessage();
            Toast.makeText(addMoney.i(), networkErrorMessage, Toast.LENGTH_SHORT).show();
            Log.e("@@@", networkErrorMessage);
        }

        new Handler().postDelayed(() -> addMoney.loadingDialog.hide(), 100);
    }
}
