package com.galnolin.topup.adapters;

import android.view.View;

import com.galnolin.topup.model.MobileGateway;

/** Click listener of the gateway rows: a mobile gateway row hands its gateway to the adapter's handler. */
public final class GatewayClickListener implements View.OnClickListener {
    public final MobileGatewayAdapter adapter;
    public final MobileGateway item;

    public GatewayClickListener(MobileGatewayAdapter adapter, MobileGateway item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The gateway is fixed when the listener is made, so each row needs its own instance.
        adapter.clickHandler.onGatewayClick(item);
    }
}
