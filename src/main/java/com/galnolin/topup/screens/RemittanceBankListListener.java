package com.galnolin.topup.screens;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The bank-list listener of RemittanceActivity.onResume, whose body is written there; it carries
 * the activity for DialogDismissTask mode 10.
 */
abstract class RemittanceBankListListener implements Response.Listener<JSONObject> {
    public final RemittanceActivity owner;

    /**
     * Package-private, so only subclasses in this package can be built with the owning activity.
     */
    RemittanceBankListListener(RemittanceActivity owner) {
        this.owner = owner;
    }
}
