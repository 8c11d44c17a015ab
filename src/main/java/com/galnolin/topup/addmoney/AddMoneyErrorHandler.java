package com.galnolin.topup.addmoney;

import X0.i;
import X0.m_2;
import X0.p_2;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.adapters.MobileGatewayAdapter;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddMoneyErrorHandler implements m_2, MobileGatewayAdapter.OnGatewayOneMethod {
    public final AddMoney money;

    public AddMoneyErrorHandler(AddMoney money) {
        this.money = money;
    }

    @Override
    public void h(p_2 error) {
        int response_code = AddMoney.DEFAULT_VALUE;
        i errorResponse = error.J;
        if (errorResponse != null) {
            String response_message = "An error occurred.";
            String confirmation_msg = "";
            try {
                String responseBody = new String(errorResponse.b, StandardCharsets.UTF_8);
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

            response_code = errorResponse.a;
            if(response_code == 401) {
                money.responseMsg.show();
                money.responseMsg.showMessage(response_message, confirmation_msg);
                money.responseMsg.setupActivityButton(money.g(), money.loadingDialog);
                Toast.makeText(money.i(), confirmation_msg, Toast.LENGTH_SHORT).show();
                Log.e("@@@", confirmation_msg);
            } else {
                String error_msg = "Error: " + response_message;
                Toast.makeText(money.i(), error_msg, Toast.LENGTH_SHORT).show();
                Log.e("@@@", "Error: " + response_message);
            }
        } else {
            String network_msg = "Network error: " + error.getMessage();
            Toast.makeText(money.i(), network_msg, Toast.LENGTH_SHORT).show();
            Log.e("@@@", "Network error: " + error.getMessage());
        }
        new Handler().postDelayed(new DismissDialogTask(3, money), 100);
    }

}
