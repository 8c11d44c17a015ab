/*
 * Success listener for GlobalRecharge's operator request. On a true status it replaces
 * operatorNames with each element's name and notifies operatorAdapter; for example, a reply with
 * data names "A" and "B" leaves the list as A, B. Whatever the status, it posts DialogDismissTask
 * mode 4 to run 100 ms later. A JSONException is rethrown unchecked and skips that post.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills GlobalRecharge's operator list from the server's {status, data:[{name}]}. */
class OperatorListListener implements Response.Listener<JSONObject> {
    public final GlobalRecharge recharge;

    public OperatorListListener(GlobalRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                JSONArray operators = response.getJSONArray("data");
                // The list is cleared after "data" has been read as an array, so a reply without
                // that array keeps the old names.
                recharge.operatorNames.clear();
                for (int i = 0; i < operators.length(); i++) {
                    recharge.operatorNames.add(operators.getJSONObject(i).getString("name"));
                }
                recharge.operatorAdapter.notifyDataSetChanged();
            }
            new Handler().postDelayed(new DialogDismissTask(4, this), 100L);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
