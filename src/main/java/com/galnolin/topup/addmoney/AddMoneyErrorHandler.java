/*
 * Handles two callbacks for the AddMoney screen: Volley failures of its request, and taps on
 * mobile gateway list items. An error that carries an HTTP response has its UTF-8 body parsed as
 * JSON for a "message" and an optional "errors.session" text; a 401 shows these in the shared
 * ResponseMsg dialog, while other statuses and failures with no response show a toast. Every error
 * path then dismisses the loading dialog 100 ms later through DismissDialogTask tag 3, which casts
 * back to AddMoney. A gateway tap opens AddmoneyActivity with the gateway's id, name and logo as
 * extras.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.adapters.MobileGatewayAdapter;
import com.galnolin.topup.model.MobileGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddMoneyErrorHandler implements Response.ErrorListener, MobileGatewayAdapter.OnGatewayOneMethod {
    public final AddMoney money;

    public AddMoneyErrorHandler(AddMoney money) {
        this.money = money;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int response_code = AddMoney.DEFAULT_VALUE;
        NetworkResponse errorResponse = error.networkResponse;
        // networkResponse is null when no HTTP response arrived, such as on a timeout or with no
        // connection, so only the else branch below handles that case.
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
            // For a 401 the dialog's close action receives the host activity and the loading
            // dialog; what it does with them is decided inside ResponseMsg.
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
        // Runs after every error branch; new Handler() binds to the current thread's looper, which
        // for Volley callbacks is the main thread.
        new Handler().postDelayed(new DismissDialogTask(3, money), 100);
    }

    @Override
    public void onGatewayClick(MobileGateway gateway) {
        Intent intent = new Intent(money.requireContext(), AddmoneyActivity.class);
        intent.putExtra("id", gateway.id);
        intent.putExtra("name", gateway.name);
        intent.putExtra("logo", gateway.logo);
        money.startActivity(intent);
    }

}
