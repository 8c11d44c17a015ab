/*
 * Handles the reply and errors for a group chat fetch. onResponse clears the activity's message
 * list and sets the group name and id from the response. It then rebuilds the list from the
 * messages array, reverses it and refreshes the whole adapter. Whether the view scrolls to the
 * last item depends on the activity's firstLoad and userScrolled flags. The error toast depends on
 * mode: 1 reports a fetch error, and any other value reports a network error with Volley's
 * message.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.model.GroupChat;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMessagesListener implements Response.Listener<JSONObject>, Response.ErrorListener {

    public final GroupActivity activity;
    public final int mode;

    public GroupMessagesListener(GroupActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        GroupActivity activity = this.activity;

        switch (mode) {
            case 1:
                Toast.makeText(activity, "Error fetching messages", Toast.LENGTH_SHORT).show();
                return;

            default:
                // Mode 2, which GroupClickListener passes for sends, lands here. If the error
                // carries no message, the text reads "Network error: null".
                Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            Log.i("API_RESPONSE", response.toString());

            if (response.has("messages")) {
                // Clearing first means each successful fetch replaces the list rather than adding
                // to it.
                activity.messages.clear();
                JSONArray jsonArray = response.getJSONArray("messages");

                // group_name and group_id are required once messages is present. If one is
                // missing, the exception is logged and the cleared list is shown.
                activity.groupName.setText(response.getString("group_name"));
                activity.groupId = response.getInt("group_id");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GroupChat message = new GroupChat();
                    int id = jsonObject.getInt("id");
                    message.userId = jsonObject.getInt("user_id");
                    message.name = jsonObject.getString("name");
                    message.date = jsonObject.getString("date");
                    message.message = jsonObject.getString("message");

                    activity.messages.add(message);
                }

                // Reversing moves the last array element to index 0 and the first to the end,
                // which is the position the scroll below targets. For example, items [c, b, a]
                // become [a, b, c].
                Collections.reverse(activity.messages);
                activity.chatAdapter.notifyDataSetChanged();

                // Scroll to the bottom
                if (activity.firstLoad) {
                    activity.chatList.scrollToPosition(activity.messages.size() - 1);
                } else if (!activity.userScrolled) {
                    activity.chatList.scrollToPosition(activity.messages.size() - 1);
                }
            } else {
                Toast.makeText(activity, "No messages found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // If a malformed item throws, the list keeps only the items parsed before it, still in
            // server order, because the reverse step is skipped.
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
