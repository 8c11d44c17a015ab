/*
 * Click handler for a group chat screen. Mode 0 reads the message field and, if it is not empty,
 * posts it with the group id through a Volley GroupChatRequest; any other mode closes the
 * activity. On success, SendMessageResponseListener appends the message to the local list. On
 * error, GroupMessagesListener in mode 2 toasts the network error.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.toolbox.Volley;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupClickListener implements View.OnClickListener {
    public final GroupActivity activity;
    public final int mode;
    public GroupClickListener(GroupActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:

                GroupActivity activity = this.activity;
                String message = InputText.read(activity.messageInput);

                // An empty message sends nothing: the field shows an error and takes focus
                // instead.
                if (!message.isEmpty()) {
                    // param
                    JSONObject param = new JSONObject();
                    try {
                        param.put("message", message);
                        param.put("group_id", activity.groupId);
                    } catch (JSONException e) {
                        // The keys are literals and the values are a string and an int, so this
                        // catch is not expected to run; any JSONException is rethrown unchecked.
                        throw new RuntimeException(e);
                    }

                    // send request
                    GroupChatRequest request = new GroupChatRequest(
                            activity,
                            activity.sendUrl,
                            param,
                            new SendMessageResponseListener(activity, message),
                            new GroupMessagesListener(activity, 2)
                    );
                    // A new request queue is built for every send.
                    Volley.newRequestQueue(activity).add(request);
                } else {
                    activity.messageInput.setError("Message is required...");
                    activity.messageInput.requestFocus();
                }
                return;

            default:

                this.activity.finish();
        }
    }
}
