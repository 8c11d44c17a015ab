/*
 * Fragment that lists bank gateways for manual deposits. onCreateView builds the gateway endpoint
 * from a native string, creates the loading and response dialogs, and attaches a
 * BankGatewayAdapter over the gateways list with a ManualAddMoneyCallback for item events. Each
 * onResume shows the loading dialog and sends a new BankGatewayListRequest;
 * BankGatewayListListener receives the result and another ManualAddMoneyCallback handles failures.
 * Because the fetch is in onResume, the list reloads every time the fragment comes back to the
 * foreground, not only on creation.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnolin.topup.R;
import com.galnolin.topup.adapters.BankGatewayAdapter;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.model.BankGateway;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;

public class ManualAddMoney extends Fragment {
    /**
     * Comes from native-lib, which the static block loads before any instance exists.
     */
    private native String bankGateways();

    public String gatewayEndpoint;
    public Loading loadingDialog;
    public SharedPreferenceManager preferenceManager;
    public ResponseMsg responseMsg;
    public RecyclerView gatewayList;
    public BankGatewayAdapter gatewayAdapter;
    public ArrayList<BankGateway> gateways;
    public static final int DEFAULT_CODE = 0;
    public TextView emptyView;

    static {
        System.loadLibrary("native-lib");
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manualaddmoney, container, false);
        // The native string holds three ':'-separated parts; the first two are decoded into the URL prefix
        String[] stringParts = bankGateways().split(":");
        // With any other part count gatewayEndpoint stays null.
        if (stringParts.length == 3) {
            gatewayEndpoint = Base.decode(stringParts[0], stringParts[1]) + stringParts[2];
        }
        gatewayList = rootView.findViewById(R.id.gateway_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingDialog = new Loading(requireContext());
        preferenceManager = new SharedPreferenceManager(requireContext());
        responseMsg = new ResponseMsg(requireContext());

        // The list starts empty, so the screen has no rows until the request listener supplies
        // gateways.
        gateways = new ArrayList<>();
        gatewayAdapter = new BankGatewayAdapter(requireContext(), gateways, new ManualAddMoneyCallback(ManualAddMoney.this));

        // The result is unused; the call throws IllegalStateException if the fragment has no host
        // activity at this point.
        requireActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        gatewayList.setLayoutManager(linearLayoutManager);
        // Keeps up to 13 off-screen row views for reuse before they go to the shared recycled
        // pool.
        gatewayList.setItemViewCacheSize(13);
        gatewayList.setAdapter(gatewayAdapter);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Depends on loadingDialog from onCreateView, which the fragment lifecycle always runs
        // before onResume.
        loadingDialog.show();

        // The error side gets its own ManualAddMoneyCallback instance, separate from the one the
        // adapter holds.
        JsonObjectRequest manualAddRequest = new BankGatewayListRequest(this,
                gatewayEndpoint,
                new BankGatewayListListener(this),
                new ManualAddMoneyCallback(ManualAddMoney.this)
        );

        manualAddRequest.setShouldCache(false);
        // requireContext throws when the fragment is detached, so this guard skips the request in
        // that state, leaving the loading dialog shown.
        if (isAdded() && getContext() != null) {
            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(manualAddRequest);
            requestQueue.getCache().clear();
        }
    }
}
