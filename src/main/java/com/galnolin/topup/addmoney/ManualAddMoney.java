package com.galnolin.topup.addmoney;

import X0.l_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.r_2;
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

public class ManualAddMoney extends r_2 {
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
    public final View u(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_manualaddmoney, container, false);
        // The native string holds three ':'-separated parts; the first two are decoded into the URL prefix
        String[] stringParts = bankGateways().split(":");
        if (stringParts.length == 3) {
            gatewayEndpoint = Base.decode(stringParts[0], stringParts[1]) + stringParts[2];
        }
        gatewayList = rootView.findViewById(R.id.gateway_list);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingDialog = new Loading(H());
        preferenceManager = new SharedPreferenceManager(H());
        responseMsg = new ResponseMsg(H());

        gateways = new ArrayList<>();
        gatewayAdapter = new BankGatewayAdapter(H(), gateways, new ManualAddMoneyCallback(ManualAddMoney.this));

        G();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        gatewayList.setLayoutManager(linearLayoutManager);
        gatewayList.setItemViewCacheSize(13);
        gatewayList.setAdapter(gatewayAdapter);
        return rootView;
    }

    @Override
    public final void z() {
        m0_3 = true;
        loadingDialog.show();

        Y0.e manualAddRequest = new ManualAddMoney$2(this,
                gatewayEndpoint,
                new ManualAddMoney$1(this),
                new ManualAddMoneyCallback(ManualAddMoney.this)
        );

        manualAddRequest.R = false;
        if (n() && i() != null) {
            l_2 requestQueue = u2.a_2.o(H());
            requestQueue.a(manualAddRequest);
            requestQueue.e.a();
        }
    }
}
