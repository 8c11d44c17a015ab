package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;

class InstallmentsActivity$2 implements Response.ErrorListener {
    /**
     * Only logs, and the loading dialog stays up on error.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("@@@", String.valueOf(error.getMessage()));
    }

    public InstallmentsActivity$2() {}
}
