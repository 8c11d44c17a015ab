/*
 * Success listener for LoanActivity's interest-rate request. On a true status it stores
 * data.interest as a string in the activity and shows it in interestRateView with a " %" suffix;
 * for example, "12.5" is shown as "12.5 %". A false status changes nothing, and a JSONException is
 * rethrown unchecked.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class InterestRateListener implements Response.Listener<JSONObject> {
    public final LoanActivity activity;

    public InterestRateListener(LoanActivity loanActivity) {
        this.activity = loanActivity;
    }

    @Override // Response.Listener<JSONObject>
    public final void onResponse(JSONObject jsonObject) {
        LoanActivity loanActivity = this.activity;
        try {
            if (jsonObject.getBoolean("status")) {
                String string = jsonObject.getJSONObject("data").getString("interest");
                loanActivity.interest = string;
                loanActivity.interestRateView.setText(loanActivity.interest + " %");
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
