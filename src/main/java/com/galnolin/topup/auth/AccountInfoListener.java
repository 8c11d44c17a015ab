/*
 * Fills the PIN screen from the account answer: the name and phone labels, the user id saved to
 * preferences, the static userName, and the banner image loaded under iconBaseUrl.
 * DelayedActionTask 0 runs 1.5 s later whatever the status, unless parsing throws.
 */
package com.galnolin.topup.auth;

import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener of the account-info request: shows the name, phone and banner and keeps the
 * user id.
 */
class AccountInfoListener implements Response.Listener<JSONObject> {
    final PInActivity activity;

    AccountInfoListener(PInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        PInActivity activity = this.activity;
        Log.e("@@@", response.toString());
        try {
            boolean status = response.getBoolean("status");
            if (status) {
                JSONObject object = response.getJSONObject("data");

                activity.nameText.setText(object.getString("name"));
                activity.phoneText.setText(object.getString("phone"));

                // Saved with apply(), so the disk write happens in the background while the
                // in-memory preferences hold the value at once.
                activity.preferenceManager.editor.putInt("user_id", object.getInt("id")).apply();
                PInActivity.userName = object.getString("name");

                Glide.with(activity).load(activity.iconBaseUrl + "/" + object.getString("banner")).into(activity.bannerView);
            }
            new Handler().postDelayed(new DelayedActionTask(0, this), 1500);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
