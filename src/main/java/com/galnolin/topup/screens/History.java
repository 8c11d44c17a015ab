/*
 * Shows the account's transaction history. onCreate builds historyUrl from a native string and
 * binds HistoryAdapter to the items list. It then shows the loader and fetches the list once with
 * HistoryRequest, sending replies to HistoryListListener and errors to ErrorResponseHandler mode
 * 5. Because the fetch happens in onCreate rather than onResume, coming back to the screen does
 * not reload it.
 */
package com.galnolin.topup.screens;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.HistoryAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.HistoryItem;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

/**
 * Transaction history: the account's transactions from the server, listed by HistoryAdapter.
 */
public class History extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public RecyclerView historyList;
    public String historyUrl;
    public Loading loading;
    public ResponseMsg responseMsg;
    public SharedPreferenceManager preferences;
    public ArrayList<HistoryItem> items;
    public HistoryAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // historyUrl is set only when the split yields exactly three parts, with the first two
        // passed through Base.decode; otherwise it stays null.
        String[] historyParts = history().split(":");
        if (historyParts.length == 3) {
            historyUrl = Base.decode(historyParts[0], historyParts[1]) + historyParts[2];
        }

        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 7));
        historyList = findViewById(R.id.historyList);

        loading = new Loading(this);
        responseMsg = new ResponseMsg(this);
        preferences = new SharedPreferenceManager(this);
        items = new ArrayList<>();
        // The adapter holds the items list object, so entries added to it appear once the adapter
        // is notified.
        adapter = new HistoryAdapter(this, items);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);

        // The loader is shown before sending, and the handlers, each given the activity, can reach
        // its loading field.
        loading.show();
        JsonObjectRequest request = new HistoryRequest(this, historyUrl, new HistoryListListener(this), new ErrorResponseHandler(this, 5));
        request.setShouldCache(false);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
        // The new queue's cache is cleared after the add, and the request is already marked not to
        // be cached.
        requestQueue.getCache().clear();
    }

    private native String history();

    static {
        System.loadLibrary("native-lib");
    }
}
