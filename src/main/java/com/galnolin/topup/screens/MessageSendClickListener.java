/*
 * Click handler for a private chat screen. Mode 0 sends the typed message, with the activity's
 * chatId as receiver_id, through a Volley PrivateChatRequest; any other mode finishes the
 * activity. On success, SendMessageResponseListener adds the message to the local list. Errors go
 * to MessageResponseHandler in mode 0.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.toolbox.Volley;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageSendClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final int mode;
    public MessageSendClickListener(MessageActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:

                MessageActivity activity = this.activity;
                String message = InputText.read(activity.messageInput);

                // An empty message sends nothing and puts an error on the field instead.
                if (!message.isEmpty()) {
                    // extract the user chatId
                    int chatId = activity.chatId;
                    JSONObject param = new JSONObject();
                    try {
                        param.put("message", message);
                        param.put("receiver_id", chatId);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // send request
                    PrivateChatRequest request = new PrivateChatRequest(activity, activity.sendUrl, param, new SendMessageResponseListener(activity, chatId, message), new MessageResponseHandler(activity, 0));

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
