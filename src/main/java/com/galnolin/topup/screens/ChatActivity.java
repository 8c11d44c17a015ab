package com.galnolin.topup.screens;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.AdminAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

/**
 * Admin list screen. The list is fetched again on every resume, not only on create.
 */
public class ChatActivity extends g.g_2 {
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

        // The native string must split into exactly three ':'-separated parts. With any other
        // count adminToken stays null and is still passed to the request in onResume.
        String[] adminTokenParts = admins().split(":");
        if (adminTokenParts.length == 3) {
            // Only the first two parts go through Base.decode. The third is appended unchanged.
            adminToken = Base.decode(adminTokenParts[0], adminTokenParts[1]) + adminTokenParts[2];
        }

        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 3));
        adminList = findViewById(R.id.messagesList);

        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        // The adapter holds this same list instance. ChatActivity$1 clears and refills it in
        // place, so it must not be reassigned.
        admins = new ArrayList();
        adminAdapter = new AdminAdapter(this, admins);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(RecyclerView.VERTICAL);
        adminList.setLayoutManager(layoutManager);
        adminList.setItemViewCacheSize(13);
        adminList.setAdapter(adminAdapter);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // The loader is shown before the request. ChatActivity$1 dismisses it only when "status"
        // is true.
        loading.show();

        Y0.e request = new ChatActivity$2(this, adminToken, new ChatActivity$1(this), new ErrorResponseHandler(this, 1));

        request.R = false;

        X0.l_2 requestQueue = u2.a_2.o(this);

        requestQueue.a(request);
        requestQueue.e.a();
    }

    public final void showToast(String msg) {
        Toast.makeText(ChatActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Provided by native-lib, which the static block loads before any instance exists.
     */
    private native String admins();

    static {
        System.loadLibrary("native-lib");
    }
}
