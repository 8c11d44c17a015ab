package com.galnolin.topup.adapters;

import android.view.View;


/**
 * Click listener of adapter rows that reports the row's position: a MobileBankingAdapter
 * tile reports its position to the adapter's click handler.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final MobileBankingAdapter adapter;
    public final int position;

    public PositionClickListener(MobileBankingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Reports the position captured at construction, not the row's position at click time.
        adapter.clickHandler.onMBankingClick(position);
    }
}
