/*
 * Turns ChatActivity's admin-list reply into rows. On a true status it rebuilds the activity's
 * admins list from the "data" array, keeping only each entry's id and name, refreshes adminAdapter
 * and schedules DialogDismissTask mode 1 after 400 ms. On a false status the loader is closed at
 * once instead.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.galnolin.topup.model.Users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdminListListener implements Response.Listener<JSONObject> {

    public final ChatActivity activity;

    public AdminListListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // When "status" is false the loader is closed and the server's errors shown. A missing key
        // throws JSONException, which is rethrown unchecked.
        try {
            if (response.getBoolean("status")) {
                if (response.has("data")) {
                    // The list is cleared only once "data" is known to exist, so a reply without
                    // it leaves the old rows in place while the list view is hidden.
                    this.activity.admins.clear();

                    JSONArray admin = response.getJSONArray("data");
                    Log.i("@@@", admin.toString());
                    // An empty array empties the list and shows a toast. A missing "data" key also
                    // hides the list.
                    if (admin.length() > 0) {
                        for (int i = 0; i < admin.length(); i++) {
                            JSONObject singleAdmin = admin.getJSONObject(i);

                            Users adminModel = new Users();
                            adminModel.id = singleAdmin.getInt("id");
                            // An entry lacking "id" or "name" throws JSONException mid-loop, and
                            // the entries before it stay added.
                            adminModel.name = singleAdmin.getString("name");

                            this.activity.admins.add(adminModel);
                        }
                        this.activity.adminAdapter.notifyDataSetChanged();
                        // The list is made visible only when rows were added; the empty case
                        // leaves its visibility as it was.
                        this.activity.adminList.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.adminAdapter.notifyDataSetChanged();
                        this.activity.showToast("No data found error 1");
                    }
                } else {
                    this.activity.showToast("No data found error 2");
                    this.activity.adminList.setVisibility(View.GONE);
                }

                // Only the true-status path gets the 400 ms delay, and both the empty-array and
                // the missing-data branches reach it.
                new Handler().postDelayed(new DialogDismissTask(1, this), 400);
            } else {
                this.activity.loading.dismiss();
                this.activity.showToast(response.optString("errors", "An error occurred."));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
