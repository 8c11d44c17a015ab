package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * Installments request sent with method 0 and a null body.
 */
class InstallmentsActivity$3 extends Y0.e {
    public final InstallmentsActivity activity;

    public InstallmentsActivity$3(InstallmentsActivity installmentsActivity, String url, X0.n_2 listener, X0.m_2 errorListener) {
        super(0, url, null, listener, errorListener);
        this.activity = installmentsActivity;
    }

    /**
     * Built fresh on each call, the map carries an "Authorization" entry whose value starts with
     * "Bearer ".
     */
    @Override
    public final Map e() {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder("Bearer ");
        A.e.l(this.activity.prefManager, sb, hashMap, "Authorization");
        return hashMap;
    }
}
