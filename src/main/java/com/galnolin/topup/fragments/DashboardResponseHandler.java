/*
 * Collects three callbacks the dashboard needs in one class: a Volley error listener, a Volley
 * success listener and the banking tile click. Each reaches into the fragment's public dialogs,
 * preferences and model list. Follow-up steps run later through DashboardRunnable, posted on a
 * Handler.
 */
package com.galnolin.topup.fragments;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.adapters.MobileBankingAdapter;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.MBankingModel;
import com.galnolin.topup.screens.MobileBanking;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour depends on action. For errors, 0 handles dashboard-load failures and any other value
 * only dismisses the loading dialog. onResponse() handles a logout result regardless of action.
 * onMBankingClick() is the banking tiles' click (action 1): it opens MobileBanking for the tile.
 */
public final class DashboardResponseHandler implements Response.ErrorListener, MobileBankingAdapter.OnMBankingClick, Response.Listener<JSONObject> {

    public final int action ;

    public final DashboardFragment fragment ;

    public DashboardResponseHandler(DashboardFragment fragment,int action){
        this.action=action;
        this.fragment=fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        DashboardFragment dashboard = this.fragment;
        switch (action) {
            case 0:
                String imgUrl = dashboard.imageBaseUrl;
                dashboard.getClass();
                // Volley leaves networkResponse null when no HTTP reply arrived, such as on a
                // timeout or a lost connection, which leads to the network-error toast.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    // Example: the body {"message":"Expired","errors":{"session":"Log in again"}}
                    // gives message Expired and fullMessage Log in again. A non-JSON body keeps
                    // these defaults, with fullMessage empty.
                    String message = "An error occurred.";
                    String fullMessage = "";

                    try {
                        // The body is decoded as UTF-8 whatever charset the response headers name.
                        JSONObject obj = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                        message = obj.optString("message", "An error occurred.");
                        if (obj.has("errors")) {
                            JSONObject errors = obj.getJSONObject("errors");
                            if (errors.has("session")) {
                                fullMessage = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage() );
                    }

                    int statusCode = response.statusCode;

                    // 401: the session is no longer valid
                    if (statusCode == 401) {
                        dashboard.responseDialog.show();
                        dashboard.responseDialog.showMessage(
                                message, fullMessage);
                        // Binds the dialog button to the activity from getActivity() and to the loading
                        // dialog.
                        dashboard.responseDialog.setCloseAction(
                                dashboard.getActivity(), dashboard.loadingDialog);

                        // The toast repeats fullMessage, which is empty when the body had no
                        // errors.session entry.
                        Toast.makeText(dashboard.getContext(), fullMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status only gets a toast; for example, a 500 carrying message
                        // Down shows "Error: Down".
                        message = "Error: " + message;
                        Toast.makeText(dashboard.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Network error
                    String errorMessage = "Network error: " + error.getMessage();
                    Toast.makeText(dashboard.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }

                (new Handler()).postDelayed(new DashboardRunnable(0, dashboard), 100L);
                break;
            default:
                dashboard.loadingDialog.dismiss();
                // String.valueOf prints "null" for a null error instead of throwing.
                Log.e("error", String.valueOf(error));
        }
    }


    @Override
    public void onMBankingClick(int position) {
        DashboardFragment dashboard = this.fragment;
        // position indexes bankingModels directly, so a position outside the list throws
        // IndexOutOfBoundsException, and an entry that is not an MBankingModel fails the cast.
        MBankingModel item = (MBankingModel) dashboard.bankingModels.get(position);
        Intent intent = new Intent(dashboard.requireContext(), MobileBanking.class);
        // MobileBanking receives only the tile's name and logo as extras.
        intent.putExtra("name", item.name);
        intent.putExtra("logo", item.logo);
        dashboard.startActivity(intent);
    }

    @Override
    public void onResponse(JSONObject paramJSONObject) {
        String imgUrl = this.fragment.imageBaseUrl;
        DashboardFragment dashboard = this.fragment;
        dashboard.getClass();
        try {
            // getBoolean accepts a boolean or the strings "true"/"false"; a missing or other value
            // throws JSONException, which is caught below and shows no toast.
            boolean bool = paramJSONObject.getBoolean("status");
            if (bool) {
                SharedPreferenceManager sharedPreferenceManager = dashboard.preferenceManager;
                SharedPreferences.Editor edit = sharedPreferenceManager.editor;
                // clear() wipes every key of that preferences file. apply() updates memory at once
                // and writes to disk in the background, before the action-2 runnable runs 600 ms
                // later.
                edit.clear().apply();
                (new Handler()).postDelayed(new DashboardRunnable(2, dashboard), 600L);
            } else {
                Toast.makeText(dashboard.getContext(), "Logout Failed", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
