/*
 * Lists the admins a user can chat with. onCreate builds a token from a native-library string,
 * wires the back button, and sets up a RecyclerView backed by AdminAdapter. Each onResume fetches
 * the list again with an AdminListRequest through Volley, with AdminListListener handling the
 * reply and ErrorResponseHandler in mode 1 handling failures. Tapping a row calls select, which
 * opens MessageActivity for that admin.
 */
package com.galnolin.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.AdminAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.Users;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

public class ChatActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView adminList;
    public String adminToken;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public ArrayList admins;
    public AdminAdapter adminAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        // The native string is split on ":", and a token is built only if there are exactly three
        // parts: Base.decode of the first two, followed by the third part unchanged. In any other
        // case adminToken stays null, and onResume still sends it.
        String[] adminTokenParts = admins().split(":");
        if (adminTokenParts.length == 3) {
            adminToken = Base.decode(adminTokenParts[0], adminTokenParts[1]) + adminTokenParts[2];
        }

        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 3));
        adminList = findViewById(R.id.messagesList);

        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        // The adapter holds this same list instance. AdminListListener clears and refills it in
        // place, so it must not be reassigned.
        admins = new ArrayList();
        adminAdapter = new AdminAdapter(this, admins);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adminList.setLayoutManager(layoutManager);
        // Up to 13 off-screen row views are kept cached, so they can be reused without binding
        // again.
        adminList.setItemViewCacheSize(13);
        adminList.setAdapter(adminAdapter);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The loader is shown before the request. AdminListListener dismisses it only when "status"
        // is true.
        loading.show();

        // A new request is built on every resume, so the list is fetched again when the user
        // returns from MessageActivity.
        JsonObjectRequest request = new AdminListRequest(this, adminToken, new AdminListListener(this), new ErrorResponseHandler(this, 1));

        request.setShouldCache(false);

        // A new queue is made per fetch. The request is marked not to cache, and the queue's cache
        // is cleared after adding it, so a reply is never served from cache.
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(request);
        requestQueue.getCache().clear();
    }

    /** A tapped admin row: opens the conversation with that admin. */
    public final void select(int position, View view) {
        Intent intent = new Intent(this, MessageActivity.class);
        // The position indexes the same admins list the adapter shows, and its entries are cast to
        // Users to read the id passed as "chatId".
        intent.putExtra("chatId", ((Users) admins.get(position)).id);
        startActivity(intent);
    }

    public final void showToast(String msg) {
        Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private native String admins();

    static {
        // The library is loaded when the class is first loaded, before onCreate calls the native
        // admins().
        System.loadLibrary("native-lib");
    }
}
