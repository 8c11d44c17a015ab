/*
 * Chat screen for one conversation partner, taken from the "chatId" extra. onCreate builds the
 * send and fetch URLs from two native strings and passes the stored user_id to ChatAdapter. It
 * also wires send and back through MessageSendClickListener modes 0 and 1. onResume sends a
 * PrivateChatRequest for messagesUrl filtered by receiver_id, with one MessageResponseHandler in
 * mode 1 acting as both the reply and the error listener.
 */
package com.galnolin.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.ChatAdapter;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.Chats;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

/**
 * Private chat with one admin (extra "chatId"). The conversation is fetched again on every resume.
 */
public class MessageActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * This is the same list instance given to chatAdapter, so updates must change it in place
     * rather than replace it.
     */
    public ArrayList<Chats> messages;
    public ChatAdapter chatAdapter;
    public RecyclerView chatList;
    public EditText messageInput;
    public int chatId;
    public String sendUrl, messagesUrl;
    public SharedPreferenceManager preferences;
    public boolean isAtEnd, isScrollingDown;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Each native string must split on ":" into exactly three parts: Base.decode takes the
        // first two and the third is appended. Otherwise that URL stays null.
        String[] sendParts = sendMessage().split(":");
        if (sendParts.length == 3) {
            sendUrl = Base.decode(sendParts[0], sendParts[1]) + sendParts[2];
        }
        String[] messagesParts = messages().split(":");
        if (messagesParts.length == 3) {
            messagesUrl = Base.decode(messagesParts[0], messagesParts[1]) + messagesParts[2];
        }

        // The value is 0 when the extra is absent, and that 0 then goes into the query as
        // receiver_id=0.
        chatId = getIntent().getIntExtra("chatId", 0);
        preferences = new SharedPreferenceManager(this);
        messageInput = findViewById(R.id.messageInput);
        chatList = findViewById(R.id.messagesList);

        messages = new ArrayList<>();
        // preferences.preferences is the SharedPreferences held by the manager; a missing user_id
        // gives 0.
        chatAdapter = new ChatAdapter(this, messages, preferences.preferences.getInt("user_id", 0));
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);

        findViewById(R.id.send).setOnClickListener(new MessageSendClickListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new MessageSendClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        MessageResponseHandler handler = new MessageResponseHandler(this, 1);
        // The query is built by concatenation, so chatId 42 gives messagesUrl + "?receiver_id=42".
        // The body is null.
        PrivateChatRequest request = new PrivateChatRequest(this, messagesUrl + "?receiver_id=" + chatId, null, handler, handler);
        // Caching is off and the new queue's cache is cleared, so every resume fetches the
        // conversation again.
        request.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        requestQueue.getCache().clear();
    }

    private native String messages();

    private native String sendMessage();

    static {
        // Static initialization runs before any instance exists, so the library is loaded by the
        // time onCreate calls messages() and sendMessage().
        System.loadLibrary("native-lib");
    }
}
