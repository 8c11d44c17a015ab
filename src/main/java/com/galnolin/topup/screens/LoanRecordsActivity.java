/*
 * Screen listing the account's loans. onCreate builds the records URL from a native string, wires
 * the back button, and binds an empty list to LoanRecordsAdapter. onResume shows the loading
 * dialog and sends an authenticated GET: LoanRecordsListener parses the reply into records, and
 * LoanErrorListener receives failures. Because the request is sent on every resume, coming back
 * from another screen reloads the list.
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
import com.galnolin.topup.adapters.LoanRecordsAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The account's loans with their status, fetched on every resume. Accepted and closed loans lead to
 * InstallmentsActivity.
 */
public class LoanRecordsActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int ZERO = 0;
    public RecyclerView recyclerView;
    /**
     * This is the very list handed to the adapter, and LoanRecordsListener fills it with
     * LoanRecords objects. It must be changed in place, because replacing it would detach it from
     * the adapter.
     */
    public ArrayList records;
    public String loanRecordsUrl;
    public SharedPreferenceManager prefManager;
    public Loading loading;
    public LoanRecordsAdapter adapter;

    static {
        // Runs when the class is initialized, so the library is loaded before onCreate calls
        // loanRecords().
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_loan_records);
        // The native string must split on ":" into exactly three parts. The first two go to
        // Base.decode and the third is appended. Any other count leaves loanRecordsUrl null.
        String[] split = loanRecords().split(":");
        if (split.length == 3) {
            loanRecordsUrl = Base.decode(split[0], split[1]) + split[2];
        }
        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 9));
        recyclerView = findViewById(R.id.loanRecordsList);
        prefManager = new SharedPreferenceManager(this);
        loading = new Loading(this);
        records = new ArrayList();
        adapter = new LoanRecordsAdapter(this, records);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        JsonObjectRequest request = new JsonObjectRequest(0, loanRecordsUrl, null, new LoanRecordsListener(this), new LoanErrorListener()) {
            @Override
            public final Map getHeaders() {
                Map headers = new HashMap();
                HeaderUtil.Helper.putAuthHeader(prefManager, new StringBuilder("Bearer "), headers, "Authorization");
                return headers;
            }
        };
        // Response caching is off for this request, and the queue's cache is cleared after adding
        // it, so each resume asks the server again.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // Sets a 10-second timeout while keeping Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    private native String loanRecords();
}
