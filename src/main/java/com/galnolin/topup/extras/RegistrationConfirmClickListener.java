/*
 * Confirm button of the registration sheet. It copies every key of the bundle into a JSON body as
 * strings, dismisses the sheet and shows the host PinInputActivity's loader. It then POSTs the
 * body to registerUrl, with one PinResponseHandler acting as both success and error listener.
 */
package com.galnolin.topup.extras;

import android.os.Bundle;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galnolin.topup.auth.PinInputActivity;
import com.galnolin.topup.auth.PinResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The confirm button of the registration sheet: sends the sheet's data to the register
 * URL; PinResponseHandler handles the reply.
 */
public final class RegistrationConfirmClickListener implements View.OnClickListener {
    public final RegistrationConfirmationBottomSheet sheet;
    public final Bundle bundle;

    public RegistrationConfirmClickListener(RegistrationConfirmationBottomSheet sheet, Bundle bundle) {
        this.sheet = sheet;
        this.bundle = bundle;
    }

    @Override
    public final void onClick(View view) {
        // The sheet must be attached to a PinInputActivity, or the cast throws before anything is
        // sent.
        PinInputActivity activity = (PinInputActivity) sheet.requireActivity();
        JSONObject body = new JSONObject();
        try {
            for (String key : bundle.keySet()) {
                // Each value is read with getString, so only String entries of the bundle carry
                // their value into the body.
                body.put(key, bundle.getString(key));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        sheet.dismiss();
        activity.loading.show();
        PinResponseHandler handler = new PinResponseHandler(activity);
        // Method 1 is Volley's POST.
        Volley.newRequestQueue(activity).add(new JsonObjectRequest(1, activity.registerUrl, body, handler, handler));
    }
}
