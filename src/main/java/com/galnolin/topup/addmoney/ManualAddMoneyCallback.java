/*
 * Serves the ManualAddMoney screen in two roles. As a Volley error listener it reports failures.
 * As the adapter's gateway callback it opens BankGatewayActivity for the chosen gateway. Error
 * handling reads "message" and "errors.session" from the UTF-8 body, shows responseMsg with a
 * close action on 401 and otherwise toasts, and logs each message under "@@@". Every error path
 * ends by hiding addMoney's loadingDialog after 100 ms, so that dialog must already exist.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.adapters.BankGatewayAdapter;
import com.galnolin.topup.model.BankGateway;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ManualAddMoneyCallback implements Response.ErrorListener, BankGatewayAdapter.OnGatewayTwoMethod {
    public final ManualAddMoney addMoney;

    public ManualAddMoneyCallback(ManualAddMoney addMoney) {
        this.addMoney = addMoney;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ManualAddMoney addMoney = this.addMoney;
        NetworkResponse networkResponse = error.networkResponse;
        // A null networkResponse means no HTTP reply arrived, so only Volley's error message is
        // reported.
        if (networkResponse != null) {
            String errorMessage = "An error occurred.";
            String session = "";

            try {
                // Decoded explicitly as UTF-8, so non-ASCII server messages survive.
                String jsonData = new String(networkResponse.data, StandardCharsets.UTF_8);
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

            // On 401 the close action is bound to addMoney's activity and loading dialog; the
            // session text is toasted and logged even when empty.
            if (networkResponse.statusCode == 401) {
                addMoney.responseMsg.show();
                addMoney.responseMsg.showMessage(errorMessage, session);
                addMoney.responseMsg.setCloseAction(addMoney.getActivity(), addMoney.loadingDialog);
                Toast.makeText(addMoney.getContext(), session, Toast.LENGTH_SHORT).show();
                Log.e("@@@", session);
            } else {
                String toastError = "Error: " + errorMessage;
                Toast.makeText(addMoney.getContext(), toastError, Toast.LENGTH_SHORT).show();
                Log.e("@@@", toastError);
            }

        } else {
            String networkErrorMessage = "Network error: " + error.getMessage();
            Toast.makeText(addMoney.getContext(), networkErrorMessage, Toast.LENGTH_SHORT).show();
            Log.e("@@@", networkErrorMessage);
        }

        // Hidden rather than dismissed, 100 ms later, after whichever branch ran.
        new Handler().postDelayed(() -> addMoney.loadingDialog.hide(), 100);
    }

    @Override
    public void onPaymentCallback(BankGateway gateway) {
        // The gateway's id, name, logo and account holder name and number travel as extras, so the
        // receiving activity must read the same keys: id, name, logo, holder_name and
        // holder_number.
        Intent intent = new Intent(addMoney.requireContext(), BankGatewayActivity.class);
        intent.putExtra("id", gateway.id);
        intent.putExtra("name", gateway.name);
        intent.putExtra("logo", gateway.logo);
        intent.putExtra("holder_name", gateway.accHolderName);
        intent.putExtra("holder_number", gateway.accHolderNumber);
        addMoney.startActivity(intent);
    }
}
