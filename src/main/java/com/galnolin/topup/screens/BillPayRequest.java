/*
 * Builds the bill-payment request as a Volley POST (method 1) carrying a JSON body. Its
 * Authorization header comes from the owning PayBill screen's preferences on each call.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BillPayRequest extends JsonObjectRequest {
    public final PayBill bill;

    public BillPayRequest(PayBill bill, String url, JSONObject payload, PayBillCallbacks listener, PayBillCallbacks errorListener) {
        // The listener and the error listener are both PayBillCallbacks objects, so one type
        // handles both outcomes of the payment.
        super(1, url, payload, listener, errorListener);
        this.bill = bill;
    }

    @Override
    public final Map getHeaders() {
        Map headers = new HashMap();
        StringBuilder builder = new StringBuilder("Bearer ");
        // The header map starts empty, and HeaderUtil.Helper.putAuthHeader gets the "Bearer "
        // prefix and the header name, so the returned map holds only what that helper adds.
        HeaderUtil.Helper.putAuthHeader(bill.preferences, builder, headers, "Authorization");
        return headers;
    }
}
