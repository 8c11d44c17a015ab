package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * Interest-rate request sent with method 0 and a null body to basicUrl. It carries the same
 * "Authorization" entry as the loan submission.
 */
class LoanActivity$3 extends Y0.e {
    public final LoanActivity activity;

    public LoanActivity$3(LoanActivity loanActivity, String url, X0.n_2 listener, E.c_2 errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = loanActivity;
    }

    @Override
    public final Map e() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        A.e.l(this.activity.prefManager, sb, hashMap, "Authorization");
        return hashMap;
    }
}
