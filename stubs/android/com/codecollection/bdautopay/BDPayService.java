package com.codecollection.bdautopay;

import android.app.Activity;

/** Stand-in for the bdautopay SDK's payment service, set up with the merchant key. */
public class BDPayService {
    public final Activity activity;
    public final String apiKey;

    public BDPayService(Activity activity, String apiKey) {
        this.activity = activity;
        this.apiKey = apiKey;
    }
}
