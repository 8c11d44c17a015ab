/*
 * Handles the server reply after a chat message is sent. When the success flag is true, it builds
 * a local entry from the typed text and the user_id stored in preferences (0 if absent); group
 * entries also take the static PInActivity.userName. It appends the entry to the activity's list,
 * notifies the adapter for that row, scrolls to it, clears the input and toasts the server message
 * 100 ms later. A false flag does nothing, and a missing field is only logged.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;
import android.util.Log;

import com.galnolin.topup.auth.PInActivity;
import com.galnolin.topup.model.Chats;
import com.galnolin.topup.model.GroupChat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success listener for sending a chat message. Mode 0 treats activity as a GroupActivity and mode
 * 1 as a MessageActivity; onResponse casts accordingly.
 */
public final class SendMessageResponseListener implements Response.Listener<JSONObject> {

    public final androidx.appcompat.app.AppCompatActivity activity;
    /**
     * The text as typed when sending; the appended entry uses this rather than anything from the
     * response.
     */
    public final String message;
    public final int mode;


    // send message group
    public SendMessageResponseListener(GroupActivity activity, String message) {
        // This constructor fixes mode to 0, so the GroupActivity cast in onResponse holds.
        this.mode = 0;
        this.activity = activity;
        this.message = message;
    }


    @Override
    public final void onResponse(JSONObject response) {
        String message = this.message;
        androidx.appcompat.app.AppCompatActivity activity = this.activity;

        switch (mode) {
            case 0:
                GroupActivity groupActivity = (GroupActivity) activity;
                try {
                    // getBoolean throws if success is missing, so such a reply only reaches the
                    // log. A false flag also skips clearing the field, which leaves the typed text
                    // in place.
                    boolean success = response.getBoolean("success");
                    if (success) {
                        String apiMessage = response.getString("message");
                        // No date is set on this entry, unlike the entries GroupMessagesListener
                        // builds from a fetch.
                        GroupChat chat = new GroupChat();
                        chat.userId = groupActivity.preferences.preferences.getInt("user_id", 0);
                        chat.name = PInActivity.userName;
                        chat.message = message;
                        groupActivity.messages.add(chat);
                        // Notifying only the last index redraws just the new row, rather than
                        // refreshing the whole list as a fetch does.
                        groupActivity.chatAdapter.notifyItemInserted(groupActivity.messages.size() - 1);
                        groupActivity.chatList.scrollToPosition(groupActivity.messages.size() - 1);

                        groupActivity.chatList.post(new DialogDismissTask(13, groupActivity));

                        // clear edittext
                        groupActivity.messageInput.setText("");

                        // After 100 ms, DelayedToastTask in mode 0 shows the toast on the
                        // GroupActivity.
                        new Handler().postDelayed(new DelayedToastTask(groupActivity, apiMessage, 0), 100);
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                }
                return;

            default:
                MessageActivity privateActivity = (MessageActivity) activity;
                try {
                    boolean success = response.getBoolean("success");
                    if (success) {
                        String apiMessage = response.getString("message");
                        Chats chats = new Chats();
                        // Private entries set only userId and message.
                        chats.userId = privateActivity.preferences.preferences.getInt("user_id", 0);
                        chats.message = message;
                        privateActivity.messages.add(chats);
                        privateActivity.chatAdapter.notifyItemInserted(privateActivity.messages.size() - 1);
                        privateActivity.chatList.scrollToPosition(privateActivity.messages.size() - 1);

                        privateActivity.chatList.post(new ScrollToBottomTask(privateActivity, 1));

                        // clear the edit text
                        privateActivity.messageInput.setText("");

                        // DelayedToastTask mode 1 casts to MessageActivity, which matches this
                        // branch.
                        new Handler().postDelayed(new DelayedToastTask(privateActivity, apiMessage, 1), 100);
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                }
        }
    }

    // send message private
    public SendMessageResponseListener(MessageActivity activity, int mode, String message) {
        // Mode is always 1 whatever int is passed, so onResponse treats activity as a MessageActivity.
        this.mode = 1;
        this.activity = activity;
        this.message = message;
    }
}
