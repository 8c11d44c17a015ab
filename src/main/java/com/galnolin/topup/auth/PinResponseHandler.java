/*
 * Volley listener pair for the PinInputActivity request. Both callbacks close the loading dialog
 * first and then report through toasts. A successful body is routed by the key it carries:
 * message, errors.phone, or profile_error. Only the message case moves on, posting
 * DelayedActionTask in mode 3 so that ShowActivity opens after 500 ms.
 */
package com.galnolin.topup.auth;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PinResponseHandler implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final PinInputActivity activity;

    public PinResponseHandler(PinInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PinInputActivity activity = this.activity;
        activity.loading.dismiss();
        Log.e("@@@", "Json Error: " + error.toString());
        // The third argument 0 is Toast.LENGTH_SHORT; the toast shows the whole error's
        // toString().
        Toast.makeText(activity, error.toString(), 0).show();
    }

    @Override
    public void onResponse(JSONObject response) {
        PinInputActivity activity = this.activity;
        try {
            activity.loading.dismiss();
            // Keys are tested in order, so a body with both message and errors counts as a success
            // and its errors are ignored. A body with none of the three keys only dismisses the
            // dialog.
            if (response.has("message")) {
                String message = response.getString("message");
                // 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity.getApplicationContext(), message, 1).show();
                new Handler().postDelayed(new DelayedActionTask(3, activity), 500L);
            } else if (response.has("errors")) {
                JSONObject errors = response.getJSONObject("errors");
                if (errors.has("phone")) {
                    JSONArray profile = errors.getJSONArray("phone");
                    // One short toast is shown per phone error, and Android queues them, so
                    // several errors appear one after another.
                    for (int i = 0; i < profile.length(); ++i) {
                        Toast.makeText(activity, profile.getString(i), 0).show();
                    }
                }
            } else if (response.has("profile_error")) {
                Toast.makeText(activity, response.getString("profile_error"), 0).show();
            }
        } catch (JSONException e) {
            // A key with the wrong JSON type lands here. The dialog was already dismissed at the
            // top, and no message is shown.
            activity.loading.dismiss();
        }
    }
}
