package com.galnolin.topup.screens;

import android.util.Log;

class InstallmentsActivity$2 implements X0.m_2 {
    /**
     * Only logs, and the loading dialog stays up on error.
     */
    @Override
    public final void h(X0.p_2 error) {
        Log.e("@@@", String.valueOf(error.getMessage()));
    }

    public InstallmentsActivity$2() {}
}
