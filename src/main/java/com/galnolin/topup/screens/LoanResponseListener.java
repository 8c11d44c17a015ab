/*
 * Acts as both the success and the error listener for the loan application request. A reply with
 * status and message schedules a LoanResultTask 1800 ms later: mode 0 for a true status, mode 1
 * for a false one. Errors and malformed replies close the loading dialog at once and show a toast.
 */
package com.galnolin.topup.screens;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoanResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final LoanActivity activity;

    public LoanResponseListener(LoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoanActivity activity = this.activity;
        // The dialog is closed first, whatever the error type; the type only chooses which line is
        // logged.
        activity.loadingDialog.dismiss();

        if (error instanceof TimeoutError) {
            Log.e("@@@", "Network timeout error");
        } else if (error instanceof NoConnectionError) {
            Log.e("@@@", "No internet connection");
        } else {
            Log.e("@@@", "Error2: " + error.toString());
        }
        Toast.makeText(activity, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        LoanActivity activity = this.activity;

        try {
            boolean status = response.getBoolean("status");
            String message = response.getString("message");
            if (status) {
                // The loading dialog stays up for the 1800 ms delay, and LoanResultTask closes it.
                // Volley delivers responses on the main thread, so this Handler posts to the main
                // looper.
                new Handler().postDelayed(new LoanResultTask(activity, message, 0), 1800);
            } else {
                new Handler().postDelayed(new LoanResultTask(activity, message, 1), 1800);
            }
        } catch (JSONException e) {
            // A missing status or message closes the loading dialog and tells the user.
            Log.e("@@@", "Error1: " + e.getMessage());
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
