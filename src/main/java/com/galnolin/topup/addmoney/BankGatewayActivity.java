/*
 * Screen for a manual bank deposit. It shows one bank account passed in through the intent, reads
 * a transaction id and an amount, and POSTs them with the account id. The endpoint's address is
 * assembled at startup from a native method's result. The request carries the stored bearer token,
 * and both its success and its error go to BankGatewayCallback. hideLoading is the success path
 * that closes the loader and shows the server's message.
 */
package com.galnolin.topup.addmoney;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolin.topup.utils.InputText;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.galnolin.topup.R;
import com.galnolin.topup.extras.Helper;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.utils.Base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Deposit form for one bank account. The account's id, name, logo and holder come from intent
 * extras; the deposit's transaction id and amount are sent, answered through BankGatewayCallback.
 */
public class BankGatewayActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Fallback when the intent carries no "id" extra, so a missing extra posts id 0.
     */
    public static final int DEFAULT_VALUE = 0;

    public Loading loadingDialog;
    public ResponseMsg responseMsg;
    public SharedPreferenceManager prefs;
    public EditText trxInput, amountInput;
    public String apiUrl;
    public int id;

    private native String bankAddMoneyRequest();

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_gateway);

        id = getIntent().getIntExtra("id", DEFAULT_VALUE);
        // The native result must split on ':' into exactly three parts: the first two go through
        // Base.decode and the third is appended. With any other count apiUrl stays null.
        String[] parts = bankAddMoneyRequest().split(":");
        if (parts.length == 3) {
            apiUrl = Base.decode(parts[0], parts[1]) + parts[2];
        }

        ((TextView) findViewById(R.id.nameTv)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.accountNameText)).setText("A/C Name: " + getIntent().getStringExtra("holder_name"));
        ((TextView) findViewById(R.id.accountNumberText)).setText("A/C No: " + getIntent().getStringExtra("holder_number"));
        // The logo extra is a path relative to DashboardFragment.imageBaseUrl, joined with a
        // slash.
        Glide.with(this).load(DashboardFragment.imageBaseUrl + "/" + getIntent().getStringExtra("logo"))
                .into((ImageView) findViewById(R.id.bankLogo));

        trxInput = findViewById(R.id.trxInput);
        amountInput = findViewById(R.id.amountInput);
        loadingDialog = new Loading(this);
        responseMsg = new ResponseMsg(this);
        prefs = new SharedPreferenceManager(this);

        findViewById(R.id.btnBack).setOnClickListener(new AddMoneyClickListener(2, this));
        findViewById(R.id.submitBtn).setOnClickListener(v -> {
            String trx = InputText.read(trxInput);
            String amount = InputText.read(amountInput);
            // Fields are checked in order, transaction id first. Only the first empty one gets the
            // error and focus, and nothing is sent.
            if (trx.isEmpty()) {
                trxInput.setError("Enter transaction id...");
                trxInput.requestFocus();
            } else if (amount.isEmpty()) {
                amountInput.setError("Deposit amount is required");
                amountInput.requestFocus();
            } else {
                // The keyboard is hidden and the loader shown before queuing; the loader is closed
                // later on the callback path, e.g. through hideLoading.
                Helper.hideKeyboard(this);
                loadingDialog.show();
                JSONObject body = new JSONObject();
                try {
                    body.put("trxID", trx);
                    body.put("amount", amount);
                    // The amount goes as the typed string, while id goes as a number.
                    body.put("id", id);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // Method 1 is POST; one BankGatewayCallback instance serves as the listener and a
                // second one as the error listener.
                JsonObjectRequest request = new JsonObjectRequest(1, apiUrl, body, new BankGatewayCallback(this), new BankGatewayCallback(this)) {
                    @Override
                    public final Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        // The header value is built from the stored token each time Volley asks
                        // for headers.
                        headers.put("Authorization", "Bearer " + prefs.getAuthToken());
                        return headers;
                    }
                };
                // A fresh request queue is created for every submit.
                Volley.newRequestQueue(getApplicationContext()).add(request);
            }
        });
    }

    /** The deposit was taken: closes the loading dialog and shows the server's message. */
    public final void hideLoading(String msg) {
        loadingDialog.dismiss();
        responseMsg.show();
        responseMsg.showMessage("Congrats", msg);
        responseMsg.setDismissOnClose();
    }
}
