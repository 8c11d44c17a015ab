package com.galnolin.topup.adapters;

import android.content.Intent;
import android.view.View;

import com.galnolin.topup.screens.InstallmentsActivity;

/**
 * Click listener of adapter rows: the action of an accepted or closed loan row of
 * LoanRecordsAdapter opens InstallmentsActivity.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final LoanRecordsAdapter adapter;

    public ActionClickListener(LoanRecordsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Every click opens the same screen; no row data is put into the intent.
        adapter.activity.startActivity(new Intent(adapter.activity, InstallmentsActivity.class));
    }
}
