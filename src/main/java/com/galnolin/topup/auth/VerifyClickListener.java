/*
 * Click handler for VerifyActivity. Mode 0 closes the screen; any other mode sends the entered OTP
 * with the phone number as a JSON POST to activity.apiUrl. Success goes to VerifyResponseListener
 * along with the number. Failure goes to RegisterCallbacks in mode 2, which shows a toast and
 * posts VerifyDismissTask to close the loadingDialog shown here.
 */
package com.galnolin.topup.auth;

import com.android.volley.toolbox.Volley;

import android.view.View;
import android.widget.Toast;

import com.galnolin.topup.extras.Helper;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyClickListener implements View.OnClickListener {
    public final int mode;
    public final VerifyActivity activity;

    public VerifyClickListener(VerifyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VerifyActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                break;
            default:
                // Only a null code is rejected here; any non-null string is sent as it is.
                if (activity.code == null) {
                    Toast.makeText(activity, "Enter 4 digit OTP", Toast.LENGTH_SHORT).show();
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loadingDialog.show();

                    String otp = activity.code;
                    String number = activity.phone;
                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("phone", number);
                        jsonBody.put("otp", otp);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // 1 is Volley's Request.Method.POST.
                    JsonObjectRequest request = new JsonObjectRequest(1, activity.apiUrl, jsonBody, new VerifyResponseListener(activity, number), new RegisterCallbacks(activity, 2));
                    // A new RequestQueue is created on every tap.
                    Volley.newRequestQueue(activity).add(request);
                }
                break;
        }
    }
}
