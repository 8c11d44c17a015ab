/*
 * Adds bank names from BankTransfer's bank-list reply to transfer.bankNames and refreshes
 * bankAdapter. It accepts "data" either as an array of bank objects or as an object whose values
 * are bank objects. Nothing here clears bankNames, so names are appended to what the list already
 * holds.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankListListener implements Response.Listener<JSONObject> {

    public final BankTransfer transfer;

    public BankListListener(BankTransfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            // A false status skips the list but still reaches the dismiss task, which is posted
            // with zero delay.
            boolean success = response.getBoolean("status");
            if (success) {
                // get throws when "data" is absent. A value that is neither an array nor an object
                // adds no names, yet the adapter is still notified.
                Object data = response.get("data");
                if (data instanceof JSONArray) {
                    JSONArray bankList = (JSONArray) data;

                    for (int i = 0; i < bankList.length(); i++) {
                        JSONObject bankItem = bankList.getJSONObject(i);
                        String bankName = bankItem.getString("name");
                        transfer.bankNames.add(bankName);
                    }

                } else if (data instanceof JSONObject) {
                    JSONObject banksObject = (JSONObject) data;

                    Iterator<String> keys = banksObject.keys();
                    while (keys.hasNext()) {
                        // Keys are ignored and only each value's "name" is used, so
                        // {"3":{"name":"X"}} adds X.
                        String key = keys.next();
                        JSONObject bankDetails = banksObject.getJSONObject(key);
                        String bankName = bankDetails.getString("name");
                        transfer.bankNames.add(bankName);
                    }
                }

                transfer.bankAdapter.notifyDataSetChanged();
            }

            (new Handler()).postDelayed(new DialogDismissTask(0, this), 0L);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
