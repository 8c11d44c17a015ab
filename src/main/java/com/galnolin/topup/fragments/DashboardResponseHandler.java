package com.galnolin.topup.fragments;

import X0.i;
import X0.m_2;
import X0.n_2;
import X0.p_2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.adapters.MobileBankingAdapter;
import com.galnolin.topup.extras.SharedPreferenceManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour depends on action. For errors, 0 handles dashboard-load failures and any other value
 * only dismisses the loading dialog. r() handles a logout result regardless of action.
 */
public final class DashboardResponseHandler implements m_2, MobileBankingAdapter.OnMBankingClick, n_2 {

    public final int action ;

    public final DashboardFragment fragment ;

    public DashboardResponseHandler(DashboardFragment fragment,int action){
        this.action=action;
        this.fragment=fragment;
    }
    @Override
    public void h(p_2 error) {
        DashboardFragment dashboard = this.fragment;
        switch (action) {
            case 0:
                String imgUrl = dashboard.imageBaseUrl;
                dashboard.getClass();
                i response = error.J;
                if (response != null) {
                    String message = "An error occurred.";
                    String fullMessage = "";

                    try {
                        // The body is read as UTF-8 JSON; without a "message" key the generic text
                        // is kept.
                        JSONObject obj = new JSONObject(new String(response.b, StandardCharsets.UTF_8));
                        message = obj.optString("message", "An error occurred.");
                        if (obj.has("errors")) {
                            JSONObject errors = obj.getJSONObject("errors");
                            if (errors.has("session")) {
                                // The detail text comes only from errors.session, otherwise it
                                // stays empty.
                                fullMessage = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage() );
                    }

                    int statusCode = response.a;

                    // 401: the session is no longer valid
                    if (statusCode == 401) {
                        dashboard.responseDialog.show();
                        dashboard.responseDialog.setContent(
                                message, fullMessage);
                        // Binds the dialog button to the activity from g() and to the loading
                        // dialog.
                        dashboard.responseDialog.bindLoadingButton(
                                dashboard.g(), dashboard.loadingDialog);

                        Toast.makeText(dashboard.i(), fullMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // For example a server message "Invalid token" shows as "Error: Invalid
                        // token".
                        message = "Error: " + message;
                        Toast.makeText(dashboard.i(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Network error
                    String errorMessage = "Network error: " + error.getMessage();
                    Toast.makeText(dashboard.i(), errorMessage, Toast.LENGTH_SHORT).show();
                }

                (new Handler()).postDelayed(new DashboardRunnable(0, dashboard), 100L);
                break;
            default:
                dashboard.loadingDialog.dismiss();
                Log.e("error", String.valueOf(error));
        }
    }


    @Override
    public void r(JSONObject paramJSONObject) {
        String imgUrl = this.fragment.imageBaseUrl;
        DashboardFragment dashboard = this.fragment;
        dashboard.getClass();
        try {
            // A true status clears every stored preference, including the token and the notice
            // flag, and then posts DashboardRunnable(2, …) 600 ms later.
            boolean bool = paramJSONObject.getBoolean("status");
            if (bool) {
                SharedPreferenceManager sharedPreferenceManager = dashboard.preferenceManager;
                SharedPreferences.Editor edit = sharedPreferenceManager.editor;
                edit.clear().apply();
                (new Handler()).postDelayed(new DashboardRunnable(2, dashboard), 600L);
            } else {
                Toast.makeText(dashboard.i(), "Logout Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed body is only logged, and no toast is shown.
            e.printStackTrace();
        }

    }
}
