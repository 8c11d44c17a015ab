package com.galnolin.topup.fragments;

import X0.n_2;

import com.galnolin.topup.extras.SharedPreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds an Authorization header from the stored token each time e() is called.
 */
class DashboardFragment$3 extends Y0.e {

    final DashboardFragment fragment;

    DashboardFragment$3(DashboardFragment dashboardFragment, String str, n_2 listener, DashboardResponseHandler errorListener) {
        super(0, str, null, listener, errorListener);
        this.fragment = dashboardFragment;
    }


        @Override
        public final Map e() {
            HashMap<String, String> header = new HashMap();
            StringBuilder stringBuilder = new StringBuilder();
            SharedPreferenceManager sharedPreferenceManager = this.fragment.preferenceManager;
            stringBuilder.append("Bearer ");
            stringBuilder.append(sharedPreferenceManager.getToken());
            header.put("Authorization", stringBuilder.toString());
            return header;
        }
}
