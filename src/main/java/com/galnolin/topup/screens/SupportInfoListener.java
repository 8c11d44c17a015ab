/*
 * Fills the Complain screen from the support-info reply. The about text is rendered as HTML, and
 * each of the four contact cards gets a SocialLinkClickListener bound to its own link and a mode
 * from 0 to 3. A false status leaves the screen as it was, but the loading dialog is still closed
 * after 100 ms. A missing key is rethrown as a RuntimeException.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;
import android.text.Html;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class SupportInfoListener implements Response.Listener<JSONObject> {

    public final Complain complain;

    public SupportInfoListener(Complain complain) {
        this.complain = complain;
    }

    @Override
    public final void onResponse(JSONObject response) {
        Log.e("@@@", response.toString());
        try {
            // getBoolean throws when "status" is absent, so such a reply never reaches the dismiss
            // task.
            if (response.getBoolean("status")) {
                JSONObject info = response.getJSONObject("data");

                String messenger = info.getString("messenger");
                String telegram = info.getString("telegram");
                String whatsapp = info.getString("whatsapp");
                String youtube = info.getString("youtube");
                String about = info.getString("about");
                Log.i("@@@", about);
                // The two-argument fromHtml with FROM_HTML_MODE_LEGACY needs API 24 or later.
                this.complain.aboutText.setText(Html.fromHtml(about, Html.FROM_HTML_MODE_LEGACY));
                this.complain.messengerCard.setOnClickListener(new SocialLinkClickListener(this, messenger, 0));
                this.complain.telegramCard.setOnClickListener(new SocialLinkClickListener(this, telegram, 1));
                this.complain.whatsappCard.setOnClickListener(new SocialLinkClickListener(this, whatsapp, 2));
                this.complain.youtubeCard.setOnClickListener(new SocialLinkClickListener(this, youtube, 3));
            }
            new Handler().postDelayed(new DialogDismissTask(3, this), 100);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
