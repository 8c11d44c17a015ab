package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

class BankTransfer$5 extends Y0.e {

    public final BankTransfer owner;

    public BankTransfer$5(BankTransfer transfer, String url, X0.n_2 listener, BankTransferCallback errorListener) {
        super(0, url, null, listener, errorListener);
        this.owner = transfer;
    }

    @Override
    public final Map e() {
        HashMap headers = new HashMap<>();
        StringBuilder builder = new StringBuilder("Bearer ");
        A.e.l(this.owner.preferences, builder, headers, "Authorization");
        return headers;
    }
}
