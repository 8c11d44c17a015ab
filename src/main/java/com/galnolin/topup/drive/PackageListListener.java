/*
 * Shared success handler for the package lists. When status is true, it replaces the fragment's
 * packages with one DriveModel per element of data and notifies the adapter. Whenever parsing
 * completes, it then posts DismissDialogRunnable with the subclass's mode after 100 ms.
 */
package com.galnolin.topup.drive;

import com.android.volley.Response;

import android.os.Handler;

import com.galnolin.topup.model.DriveModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills an operator's list from the "data" array, then dismisses the loader (DismissDialogRunnable). */
abstract class PackageListListener implements Response.Listener<JSONObject> {
    private final DriveList list;
    private final int mode;

    PackageListListener(DriveList list, int mode) {
        this.list = list;
        this.mode = mode;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                // Cleared only inside the true branch, so a false status leaves the previous list
                // on screen.
                list.packages.clear();
                JSONArray data = response.getJSONArray("data");
                // Each element must carry all eight keys with matching types, and one bad element
                // throws and leaves the list partly filled and the adapter not notified.
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.getJSONObject(i);
                    DriveModel model = new DriveModel();
                    model.id = item.getInt("id");
                    model.title = item.getString("title");
                    model.days = item.getInt("days");
                    model.price = item.getDouble("price");
                    model.discount = item.getDouble("discount");
                    model.packageType = item.getString("package_type");
                    model.volume = item.getString("volume");
                    model.category = item.getString("category");
                    list.packages.add(model);
                }
                list.adapter.notifyDataSetChanged();
            }
            // The post is skipped when parsing throws, since the exception leaves the method
            // first.
            new Handler().postDelayed(new DismissDialogRunnable(mode, this), 100L);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
