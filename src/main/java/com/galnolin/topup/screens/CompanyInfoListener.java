/*
 * Fills CompanyActivity from the company-info reply. On a true status it loads the trade-license
 * and certificate image URLs into their views with Glide and renders about_company as HTML. With
 * either status, DialogDismissTask mode 2 is posted after 100 ms.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;
import android.text.Html;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

class CompanyInfoListener implements Response.Listener<JSONObject> {

    public final CompanyActivity activity;

    public CompanyInfoListener(CompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                JSONObject info = response.getJSONObject("data");

                // All three keys are read before any view changes, so a missing one throws before
                // the screen is touched.
                String tradeLicense = info.getString("trade_license");
                String certificate = info.getString("certificate");
                String about = info.getString("about_company");

                Glide.with(this.activity).load(tradeLicense).into(this.activity.tradeLicenseView);
                Glide.with(this.activity).load(certificate).into(this.activity.certificateView);

                // Each view keeps its image URL as its tag, where code holding the view can read
                // it back with getTag.
                this.activity.tradeLicenseView.setTag(tradeLicense);
                this.activity.certificateView.setTag(certificate);

                this.activity.aboutText.setText(Html.fromHtml(about, Html.FROM_HTML_MODE_LEGACY));
            }
            new Handler().postDelayed(new DialogDismissTask(2, this), 100);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
