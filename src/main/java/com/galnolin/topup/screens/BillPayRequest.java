package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class BillPayRequest extends Y0.e {
    public final PayBill bill;

    public BillPayRequest(PayBill bill, String url, JSONObject payload, PayBillCallbacks listener, PayBillCallbacks errorListener) {
        super(1, url, payload, listener, errorListener);
        this.bill = bill;
    }

    @Override
    public final Map e() {
        Map headers = new HashMap();
        StringBuilder builder = new StringBuilder("Bearer ");
        A.e.l(bill.preferences, builder, headers, "Authorization");
        return headers;
    }
}
