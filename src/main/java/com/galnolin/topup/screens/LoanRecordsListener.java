/*
 * Success listener for LoanRecordsActivity. On a true status it rebuilds records from "data" and
 * notifies the adapter. Whatever the status, it posts DialogDismissTask mode 7 to run 400 ms
 * later. A JSONException is rethrown unchecked, and then no dismissal is posted.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;

import com.galnolin.topup.model.LoanRecords;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rebuilds the activity's loan list from "data" and closes the loading dialog.
 */
class LoanRecordsListener implements Response.Listener<JSONObject> {
    public final LoanRecordsActivity activity;

    public LoanRecordsListener(LoanRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // The list is cleared before "data" is read, so a reply whose data is missing or
                // not an array empties the list and then throws.
                activity.records.clear();
                JSONArray data = response.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    LoanRecords loan = new LoanRecords();
                    loan.id = item.getInt("id");
                    loan.status = item.getString("status");
                    // "paid" over "installments" becomes the ratio: 3 paid of 12 installments sets
                    // the numerator to 3 and the denominator to 12.
                    loan.ratioNumerator = item.getInt("paid");
                    loan.ratioDenominator = item.getInt("installments");
                    loan.purpose = item.getString("purpose");
                    loan.amount = item.getString("amount");
                    activity.records.add(loan);
                }
                activity.adapter.notifyDataSetChanged();
            }
            new Handler().postDelayed(new DialogDismissTask(7, this), 400);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
