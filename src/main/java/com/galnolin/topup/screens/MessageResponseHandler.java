/*
 * Volley success and error listener for the message fetch on MessageActivity. A response with a
 * "messages" array replaces activity.messages with Chats built from sender_id and message. It also
 * notifies the adapter and scrolls to the last item. A missing array or an error shows a toast
 * instead.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.widget.Toast;

import com.galnolin.topup.model.Chats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageResponseHandler implements Response.ErrorListener, Response.Listener<JSONObject> {

    public final int mode;
    public final MessageActivity activity;

    public MessageResponseHandler(MessageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.has("messages")) {
                // Clearing first makes each response a full replacement of the list; the
                // notifyDataSetChanged after the loop rebinds every row.
                activity.messages.clear();
                JSONArray messages = response.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject messageObject = messages.getJSONObject(i);
                    Chats childModel = new Chats();
                    // The id and receiver_id values are read but not kept; getInt still throws if
                    // either is missing or not numeric, which ends the loop and leaves only the
                    // messages added so far.
                    messageObject.getInt("id");
                    childModel.userId = messageObject.getInt("sender_id");
                    messageObject.getInt("receiver_id");
                    childModel.message = messageObject.getString("message");
                    activity.messages.add(childModel);

                    // Notify the adapter and scroll to the newly added message
                    activity.chatAdapter.notifyItemInserted(activity.messages.size() - 1);
                    activity.chatList.scrollToPosition(activity.messages.size() - 1);

                    // Post the scroll again so it runs after the list has updated
                    activity.chatList.post(new ScrollToBottomTask(activity, 0));
                }

                // Scrolls to the last message once more when the activity reports being at the end
                // or not scrolling down; the isEmpty check keeps an empty array from scrolling to
                // position -1.
                if (activity.isAtEnd || !activity.isScrollingDown) {
                    if (!activity.messages.isEmpty())
                        activity.chatList.scrollToPosition(activity.messages.size() - 1);
                }

                activity.chatAdapter.notifyDataSetChanged();
            } else {
                // Handle case when no messages are found
                Toast.makeText(activity, "No messages found.", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 0 shows Volley's own error message; any other mode shows a fixed text.
        switch (mode) {
            case 0:
                Toast.makeText(activity, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(activity, "Error fetching messages", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
