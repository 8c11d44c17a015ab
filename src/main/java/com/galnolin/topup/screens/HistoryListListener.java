/*
 * Success listener for the History screen's request. When the reply's status is true, it replaces
 * the activity's items with one HistoryItem per element of "data" and then refreshes the adapter.
 * Each item gets four string fields plus the "details" object copied into an insertion-ordered
 * map. A false status leaves the current items untouched. A JSONException from a missing or
 * mistyped field is rethrown unchecked, so in that case neither the adapter refresh nor the
 * delayed dismiss runs.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;

import com.galnolin.topup.model.HistoryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Iterator;

/**
 * Fills the history list from "data" (title, amount, status, date, details); a false status
 * leaves it empty. The loader is dismissed 100 ms later either way.
 */
class HistoryListListener implements Response.Listener<JSONObject> {

    public final History activity;

    public HistoryListListener(History activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            if (response.getBoolean("status")) {
                JSONArray data = response.getJSONArray("data");
                // The list is cleared only after "data" has been read as an array, so a true reply
                // without such an array throws before the old rows are lost.
                activity.items.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject row = data.getJSONObject(i);
                    HistoryItem item = new HistoryItem();
                    item.title = row.getString("title");
                    item.amount = row.getString("amount");
                    item.status = row.getString("status");
                    item.date = row.getString("date");
                    // LinkedHashMap keeps the details in the order keys() returns them, so the
                    // rows come out in that order rather than hashed.
                    item.details = new LinkedHashMap<>();
                    JSONObject details = row.getJSONObject("details");
                    Iterator<String> keys = details.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        item.details.put(key, details.getString(key));
                    }
                    activity.items.add(item);
                }
                activity.adapter.notifyDataSetChanged();
            }
            // This is posted whatever the status, using DialogDismissTask mode 5. new Handler()
            // binds to the calling thread's looper, which for Volley callbacks is the main thread.
            new Handler().postDelayed(new DialogDismissTask(5, this), 100);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
