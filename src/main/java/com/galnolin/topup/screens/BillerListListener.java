package com.galnolin.topup.screens;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The biller-list listener of PayBill.onResume, whose body is written there; it carries the
 * activity for DialogDismissTask mode 9.
 */
abstract class BillerListListener implements Response.Listener<JSONObject> {
    public final PayBill activity;

    /**
     * This constructor is package-private, so only subclasses in this package can create one.
     */
    BillerListListener(PayBill activity) {
        this.activity = activity;
    }
}
