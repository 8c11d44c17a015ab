/*
 * Screen that loads a list of installments from a server and shows it in a RecyclerView. onCreate
 * builds the request URL from a native string, shows a loading dialog, and queues an
 * InstallmentsRequest with InstallmentListListener and InstallmentsErrorListener. It then binds an
 * InstallmentAdapter to the same installments list that was handed to nothing else before.
 */
package com.galnolin.topup.screens;

import com.android.volley.toolbox.Volley;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.adapters.InstallmentAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

public class InstallmentsActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public RecyclerView recyclerView;
    public ArrayList installments;
    public String installmentsUrl;
    public SharedPreferenceManager prefManager;
    public Loading loadingDialog;
    public InstallmentAdapter adapter;

    static {
        // The native totalInstallments method needs this library loaded before any instance calls
        // it, which the static block does once per class load.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558444);
        // the native string holds three ':'-separated parts of the url
        String[] split = totalInstallments().split(":");
        // When the string does not split into exactly three parts, installmentsUrl stays null and
        // the null is still passed to the request.
        if (split.length == 3) {
            this.installmentsUrl = Base.decode(split[0], split[1]) + split[2];
        }
        this.recyclerView = (RecyclerView) findViewById(2131362520);
        this.prefManager = new SharedPreferenceManager(this);
        findViewById(2131362001).setOnClickListener(new ActivityFinishClickListener(this, 8));
        this.installments = new ArrayList();
        Loading loadingVar = new Loading(this);
        this.loadingDialog = loadingVar;
        loadingVar.show();
        // The request is queued before the adapter is created. The adapter is given the
        // installments list instance created above.
        final InstallmentsRequest installmentsActivity3 = new InstallmentsRequest(this, this.installmentsUrl, new InstallmentListListener(this), new InstallmentsErrorListener(this));
        Volley.newRequestQueue(this).add(installmentsActivity3);
        this.adapter = new InstallmentAdapter(this, this.installments);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        // RecyclerView keeps up to 13 off-screen item views ready before it recycles them.
        this.recyclerView.setItemViewCacheSize(13);
        this.recyclerView.setAdapter(this.adapter);
    }

    private native String totalInstallments();
}
