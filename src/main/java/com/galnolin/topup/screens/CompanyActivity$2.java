package com.galnolin.topup.screens;

import java.util.HashMap;
import java.util.Map;

/**
 * GET-style request for company info, with no body. The stored token is sent under the
 * Authorization header.
 */
class CompanyActivity$2 extends Y0.e {

    public final CompanyActivity activity;

    public CompanyActivity$2(CompanyActivity activity, String s, X0.n_2 jsonRequests, ErrorResponseHandler timeout) {
        super(0, s, null, jsonRequests, timeout);
        this.activity = activity;
    }

    @Override
    public final Map e() {
        Map<String, String> params = new HashMap<>();

        // The builder is handed over already holding "Bearer ".
        StringBuilder mutableString = new StringBuilder();
        mutableString.append("Bearer ");
        HeaderUtil.Helper.putAuthHeader(this.activity.preferences, mutableString, params, "Authorization");

        return params;
    }
}
