package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SendMoney$2 extends Y0.e {
    public final SendMoney sendMoney;

    public SendMoney$2(SendMoney sendMoney, String url, JSONObject jsonRequest, SendMoneyActionListener listener, SendMoneyActionListener errorListener) {
        super(1, url, jsonRequest, listener, errorListener);
        this.sendMoney = sendMoney;
    }

    @Override
    public final Map e() {
        HashMap map = new HashMap<>();
        StringBuilder sb = new StringBuilder("Bearer ");
        A.e.l(this.sendMoney.preferences, sb, map, "Authorization");
        return map;
    }
}
