package com.galnolin.topup.screens;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener of LoanActivity's interest-rate request and of LoanRecordsActivity's loan
 * list: logs the error with the tag "@@@".
 */
public final class LoanErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {
        // This only logs. No dialog is dismissed and no toast is shown.
        Log.e("@@@", "Error: " + error);
    }
}
