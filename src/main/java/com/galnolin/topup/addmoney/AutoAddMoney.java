package com.galnolin.topup.addmoney;

import X0.l_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.r_2;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.codecollection.bdautopay.bdautopay;

public class AutoAddMoney extends r_2 {
    private native String autoAddMoney();
    private native String getKey();

    public Loading loadingDialog;
    public String autoAddMoneyEndpoint, autoAddMoneyKeyEndpoint;
    public ResponseMsg responseMsg;
    public EditText amountInput;
    public Button submitButton;
    public LinearLayout formLayout;
    public bdautopay paymentView;
    public SharedPreferenceManager preferenceManager;

    public static final int DEFAULT_CODE = 0;

    static {
        System.loadLibrary("native-lib");
    };

    @Override
    public final View u(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_autoaddmoney, container, false);

        // The native strings hold three ':'-separated parts; the first two are decoded into the URL prefix
        String[] addMoneyParts = autoAddMoney().split(":");
        if (addMoneyParts.length == 3) {
            String decodedSubstring = Base.decode(addMoneyParts[0], addMoneyParts[1]);
            autoAddMoneyEndpoint = decodedSubstring + addMoneyParts[2];
        }
        String[] keyParts = getKey().split(":");
        if (keyParts.length == 3) {
            String decodedSubstring = Base.decode(keyParts[0], keyParts[1]);
            autoAddMoneyKeyEndpoint = decodedSubstring + keyParts[2];
        }
        amountInput = view.findViewById(R.id.amount_input);
        submitButton = view.findViewById(R.id.submit_btn);
        formLayout = view.findViewById(R.id.form_layout);
        paymentView = view.findViewById(R.id.payment_status);
        loadingDialog = new Loading(H());
        preferenceManager = new SharedPreferenceManager(H());
        responseMsg = new ResponseMsg(H());
        loadingDialog.show();

        Y0.e key_req = new AutoAddMoney$3(this,
                autoAddMoneyKeyEndpoint,
                new AutoAddMoney$2(this),
                new AutoAddMoneyResponseHandler(this, 0)
        );

        key_req.R = false;
        if (n() && i() != null) {
            l_2 requestQueue = u2.a_2.o(H());
            requestQueue.a(key_req);
            requestQueue.e.a();
        }

        paymentView.setPaymentListener(new AutoAddMoney$1(this));

        submitButton.setOnClickListener(new AddMoneyClickListener(1, this));

        return view;
    }
}
