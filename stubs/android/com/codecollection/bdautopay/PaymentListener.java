package com.codecollection.bdautopay;

import org.json.JSONObject;

/** Stand-in for the bdautopay SDK's payment listener: how a started payment ended. */
public interface PaymentListener {
    void verified(JSONObject paymentData, String message);

    void cancelled(String message);

    void error(String message);
}
