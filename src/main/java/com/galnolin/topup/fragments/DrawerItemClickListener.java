/*
 * Click handler shared by the dashboard drawer rows, chosen by index. Index 0 opens
 * CompanyActivity, and 1 and 2 open the fragment's termsUrl and privacyUrl through ACTION_VIEW.
 * Any other index shows the loader and sends an uncached LogoutRequest to logoutUrl, with one
 * DashboardResponseHandler in mode 1 as both listeners.
 */
package com.galnolin.topup.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galnolin.topup.screens.CompanyActivity;

/**
 * A drawer row: 0 About Company, 1 Terms, 2 Privacy Policy, 3 Logout (the logout request, whose
 * reply DashboardResponseHandler handles).
 */
public final class DrawerItemClickListener implements View.OnClickListener {
    public final int index;
    public final DashboardFragment fragment;

    public DrawerItemClickListener(DashboardFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment dashboard = this.fragment;
        switch (index) {
            case 0:
                dashboard.startActivity(new Intent(dashboard.requireContext(), CompanyActivity.class));
                break;
            case 1:
                dashboard.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dashboard.termsUrl)));
                break;
            case 2:
                dashboard.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dashboard.privacyUrl)));
                break;
            // Every index above 2 lands here, so only 3 is expected to reach the logout.
            default:
                dashboard.loadingDialog.show();
                DashboardResponseHandler handler = new DashboardResponseHandler(dashboard, 1);
                JsonObjectRequest request = new LogoutRequest(dashboard, dashboard.logoutUrl, handler, handler);
                // Caching is off so each logout reaches the server.
                request.setShouldCache(false);
                Volley.newRequestQueue(dashboard.requireContext()).add(request);
        }
    }
}
