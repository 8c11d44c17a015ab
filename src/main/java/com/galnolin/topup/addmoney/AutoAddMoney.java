/*
 * Fragment for automatic deposits. On view creation it builds two endpoint URLs from native
 * strings, wires the form and payment view, shows the loading dialog and queues a payment-key
 * request; PaymentKeyListener receives its result and AutoAddMoneyResponseHandler in mode 0
 * handles its failure. Submit taps go through AddMoneyClickListener action 1, and
 * AutoPaymentListener receives events from the payment view. The fields are public because those
 * helper classes read them directly.
 */
package com.galnolin.topup.addmoney;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.codecollection.bdautopay.bdautopay;

public class AutoAddMoney extends Fragment {
    /**
     * Both native methods come from native-lib, which the static block loads before any instance
     * exists.
     */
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

    /**
     * Only seeds the response_code local in AutoAddMoneyResponseHandler before the real HTTP
     * status replaces it.
     */
    public static final int DEFAULT_CODE = 0;

    static {
        System.loadLibrary("native-lib");
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_autoaddmoney, container, false);

        // The native strings hold three ':'-separated parts; the first two are decoded into the URL prefix
        String[] addMoneyParts = autoAddMoney().split(":");
        // With any other part count the endpoint field stays null.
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
        loadingDialog = new Loading(requireContext());
        preferenceManager = new SharedPreferenceManager(requireContext());
        responseMsg = new ResponseMsg(requireContext());
        // Shown before the request is queued; the key listener or the error handler dismisses it.
        loadingDialog.show();

        JsonObjectRequest key_req = new PaymentKeyRequest(this,
                autoAddMoneyKeyEndpoint,
                new PaymentKeyListener(this),
                new AutoAddMoneyResponseHandler(this, 0)
        );

        key_req.setShouldCache(false);
        // requireContext throws when the fragment is detached, so this guard skips the request in
        // that state, leaving the loading dialog shown.
        if (isAdded() && getContext() != null) {
            // Each view creation builds a new RequestQueue; the request opts out of caching and
            // the queue cache is cleared after adding.
            RequestQueue requestQueue = Volley.newRequestQueue(requireContext());
            requestQueue.add(key_req);
            requestQueue.getCache().clear();
        }

        // The request runs asynchronously, so this listener and the click listener are in place
        // before its callbacks arrive on the main thread.
        paymentView.setPaymentListener(new AutoPaymentListener(this));

        submitButton.setOnClickListener(new AddMoneyClickListener(1, this));

        return view;
    }
}
