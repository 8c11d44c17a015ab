/*
 * Error path of InstallmentsActivity's installment request. Unlike InstallmentListListener, it
 * closes the loading dialog immediately instead of after a delay, and it leaves the installments
 * list as it was.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;
import android.widget.Toast;

class InstallmentsErrorListener implements Response.ErrorListener {
    public final InstallmentsActivity activity;

    /**
     * Logs, closes the loading dialog and tells the user.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        // String.valueOf passes the text "null" when the error carries no message.
        Log.e("@@@", String.valueOf(error.getMessage()));
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }

    public InstallmentsErrorListener(InstallmentsActivity activity) {
        this.activity = activity;
    }
}
