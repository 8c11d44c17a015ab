package com.galnolin.topup.drive;

import com.android.volley.Response;

import android.os.Handler;

import com.galnolin.topup.model.DriveModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills Robi's list from the "data" array, then dismisses the loader (DismissDialogRunnable 3). */
class Robi$2 implements Response.Listener<JSONObject> {
    public final Robi robi;

    public Robi$2(Robi robi) {
        this.robi = robi;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                robi.packages.clear();
                JSONArray data = response.getJSONArray("data");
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
                    robi.packages.add(model);
                }
                robi.adapter.notifyDataSetChanged();
            }
            new Handler().postDelayed(new DismissDialogRunnable(3, this), 100L);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
