/*
 * Screen listing this account's sub-users. onCreate builds myUsersUrl from a native string, wires
 * the back button, and binds an empty users list to UserAdapter. onResume shows the loader and
 * sends an authenticated GET: SubUserListListener receives the reply, and ErrorResponseHandler in
 * mode 6 receives failures. Because the request runs on every resume, the list is refreshed
 * whenever the screen returns to the foreground.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.UserAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The sub-users this account created, fetched on every resume.
 */
public class MyUser extends androidx.appcompat.app.AppCompatActivity {
    public static final int ZERO = 0;
    public RecyclerView userList;
    /**
     * This is the same list instance given to the adapter, so it must be updated in place for the
     * RecyclerView to show the changes.
     */
    public ArrayList users;
    public String myUsersUrl;
    public SharedPreferenceManager preferences;
    public Loading loader;
    public ResponseMsg responseMessage;
    public UserAdapter adapter;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_user);
        // The native string must split on ":" into exactly three parts: Base.decode takes the
        // first two and the third is appended. Otherwise myUsersUrl stays null.
        String[] split = myUsers().split(":");
        if (split.length == 3) {
            myUsersUrl = Base.decode(split[0], split[1]) + split[2];
        }
        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 11));
        userList = findViewById(R.id.userList);
        preferences = new SharedPreferenceManager(this);
        loader = new Loading(this);
        responseMessage = new ResponseMsg(this);
        users = new ArrayList();
        adapter = new UserAdapter(this, users);
        userList.setLayoutManager(new LinearLayoutManager(this));
        userList.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loader.show();
        // An anonymous subclass lets getHeaders read this activity's preferences. It returns only
        // Authorization, built with a "Bearer " prefix.
        JsonObjectRequest request = new JsonObjectRequest(0, myUsersUrl, null, new SubUserListListener(this), new ErrorResponseHandler(this, 6)) {
            @Override
            public final Map getHeaders() {
                Map headers = new HashMap();
                HeaderUtil.Helper.putAuthHeader(preferences, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }
        };
        // With caching disabled and the queue's cache cleared, each resume goes to the server.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // Sets a 10-second timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    private native String myUsers();
}
