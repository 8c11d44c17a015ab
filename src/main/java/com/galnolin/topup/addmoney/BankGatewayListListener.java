/*
 * Fills ManualAddMoney's bank gateway list from the server's answer. When status is true and data
 * is present, the shared gateways list is cleared. A non-empty array then refills it, notifies the
 * adapter and shows the list in place of the empty view. An empty or absent array shows the empty
 * view instead. Unless parsing throws, a dismiss task is posted 100 ms later whatever the status.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.Response;

import android.os.Handler;
import android.view.View;

import com.galnolin.topup.model.BankGateway;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankGatewayListListener implements Response.Listener<JSONObject> {
    public final ManualAddMoney owner;

    public BankGatewayListListener(ManualAddMoney manualAddMoney) { this.owner = manualAddMoney; }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // A false status leaves the list and views untouched; only the delayed dismiss below
            // runs.
            if(response.getBoolean("status")) {
                if (response.has("data")) {
                    // Cleared as soon as data is present, so a repeated response replaces earlier
                    // entries instead of appending to them.
                    owner.gateways.clear();
                    JSONArray geteWayArray = response.getJSONArray("data");
                    if(geteWayArray.length() > 0){
                        for (int i = 0; i < geteWayArray.length(); i++) {
                            JSONObject getWay = geteWayArray.getJSONObject(i);
                            BankGateway gateway = new BankGateway();
                            // Every key is required: a missing one throws, is rethrown unchecked,
                            // and stops the handler before the adapter update and the dismiss.
                            gateway.id = getWay.getInt("id");
                            gateway.name = getWay.getString("name");
                            gateway.accHolderName = getWay.getString("holder_name");
                            gateway.accHolderNumber = getWay.getString("holder_number");
                            gateway.ibnNumber = getWay.getString("ibn");
                            gateway.branchName = getWay.getString("branch");
                            gateway.country = getWay.getString("country");
                            gateway.logo = getWay.getString("logo");
                            owner.gateways.add(gateway);
                        }
                        owner.gatewayAdapter.notifyDataSetChanged();
                        owner.emptyView.setVisibility(View.GONE);
                        owner.gatewayList.setVisibility(View.VISIBLE);
                    } else {
                        owner.emptyView.setVisibility(View.VISIBLE);
                        owner.gatewayList.setVisibility(View.GONE);
                    }
                } else {
                    owner.emptyView.setVisibility(View.VISIBLE);
                    owner.gatewayList.setVisibility(View.GONE);
                }
            }
            new Handler().postDelayed(new DismissDialogTask(2, this), 100);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
