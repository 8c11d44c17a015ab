package com.galnolin.topup.fragments;

import android.content.Intent;

import com.galnolin.topup.auth.LoginActivity;

/**
 * Mode 0 dismisses the dashboard's loading dialog, 1 selects the notice text so its marquee runs,
 * 2 opens the login screen after a logout, and any other mode (DashboardDataListener) dismisses the
 * loading dialog of that listener's fragment.
 */
public final class DashboardRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public DashboardRunnable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must match mode: a DashboardFragment for 0 to 2 and a DashboardDataListener
        // otherwise, or the cast fails.
        switch (this.mode) {
            case 0:
                ((DashboardFragment) this.target).loadingDialog.dismiss();
                return;
            case 1:
                ((DashboardFragment) this.target).noticeText.setSelected(true);
                return;
            case 2:
                // The loader goes first. The hosting activity is finished so back does not return
                // to the dashboard.
                DashboardFragment fragment = (DashboardFragment) this.target;
                fragment.loadingDialog.dismiss();
                fragment.startActivity(new Intent(fragment.requireContext(), LoginActivity.class));
                fragment.requireActivity().finish();
                return;
            default:
                ((DashboardDataListener) this.target).fragment.loadingDialog.dismiss();
        }
    }
}
