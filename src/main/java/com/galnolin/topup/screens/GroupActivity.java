/*
 * Runs the group chat screen. onCreate builds the send and messages URLs from native strings and
 * sets up a RecyclerView whose GroupChatAdapter gets the stored user id. The send and back buttons
 * share GroupClickListener, told apart by modes 0 and 1. onResume fetches the messages with a
 * bodyless GroupChatRequest. The adapter, list, URLs and flags are public fields that the listener
 * classes, given the activity, can reach.
 */
package com.galnolin.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.GroupChatAdapter;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.GroupChat;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

/**
 * The group chat. Its name and messages are fetched again on every resume.
 */
public class GroupActivity extends androidx.appcompat.app.AppCompatActivity {
    public ArrayList<GroupChat> messages;
    public GroupChatAdapter chatAdapter;
    public RecyclerView chatList;
    public TextView groupName;
    public EditText messageInput;
    public int groupId;
    public String sendUrl, messagesUrl;
    public SharedPreferenceManager preferences;
    /**
     * firstLoad starts true and userScrolled starts false.
     */
    public boolean firstLoad = true, userScrolled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // A URL exists only when the native string splits into exactly three parts. The first two
        // go through Base.decode and the third is appended; otherwise the URL stays null.
        String[] sendParts = sendGroupMessage().split(":");
        if (sendParts.length == 3) {
            sendUrl = Base.decode(sendParts[0], sendParts[1]) + sendParts[2];
        }
        String[] messagesParts = groupMessages().split(":");
        if (messagesParts.length == 3) {
            messagesUrl = Base.decode(messagesParts[0], messagesParts[1]) + messagesParts[2];
        }

        preferences = new SharedPreferenceManager(this);
        groupName = findViewById(R.id.groupName);
        messageInput = findViewById(R.id.messageInput);
        chatList = findViewById(R.id.messagesList);

        messages = new ArrayList<>();
        // user_id falls back to 0 when nothing is stored.
        chatAdapter = new GroupChatAdapter(this, messages, preferences.preferences.getInt("user_id", 0));
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatList.setAdapter(chatAdapter);

        findViewById(R.id.send).setOnClickListener(new GroupClickListener(this, 0));
        findViewById(R.id.back).setOnClickListener(new GroupClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // One listener object serves as both the success listener and the error listener of the
        // request.
        GroupMessagesListener listener = new GroupMessagesListener(this, 1);
        GroupChatRequest request = new GroupChatRequest(this, messagesUrl, null, listener, listener);
        request.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        // A new queue is made on each resume. Its cache is cleared after the request is added, and
        // the request itself is marked not to be cached.
        requestQueue.getCache().clear();
    }

    private native String groupMessages();

    private native String sendGroupMessage();

    static {
        System.loadLibrary("native-lib");
    }
}
