package com.galnolin.topup.addmoney;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolin.topup.utils.InputText;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Helper;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.utils.Base;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Deposit form for one gateway. The gateway's id, name and logo come from intent extras.
 */
public class AddmoneyActivity extends androidx.appcompat.app.AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    // widgets


    public Button submitButton;
    public Loading loadingDialog;


    // value
    public int id;


    public ImageView logoView;

    public EditText amountInput;
    public EditText phoneInput, trxInput;


    public EditText pinInput;

    public TextView nameView;

    public SharedPreferenceManager prefs;

    public ResponseMsg responseMsg;
    public String apiUrl;


    public String logoUrl, name;


    private native String mBankAddMoneyRequest();
    
    
    

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(2131558430);


        // get data from intent
        id = getIntent().getIntExtra("id", DEFAULT_VALUE);

        name = getIntent().getStringExtra("name");
        logoUrl = getIntent().getStringExtra("logo");







        // Same rule as AddMoney: only a three-part string sets apiUrl; otherwise it stays null.
        String mobileGateway =mBankAddMoneyRequest();

        String[] parts = mobileGateway.split(":");

        if (parts.length == 3) {

            apiUrl = Base.decode(parts[0], parts[1])+parts[2];

        }

        
        logoView = findViewById(R.id.gatewayLogoView);

        nameView = findViewById(R.id.nameView);


        // Input fields

        amountInput = findViewById(R.id.amountInput);
        phoneInput = findViewById(R.id.phoneInput);

        trxInput = findViewById(R.id.trxInput);

        pinInput = findViewById(R.id.pinInput);

        // buttons

        submitButton = findViewById(R.id.submitBtn);

        loadingDialog = new Loading(this);


        // preference manager

        prefs = new SharedPreferenceManager(this);

        // response message

        responseMsg = new ResponseMsg(this);


        nameView.setText(name);


        // The logo path is imageBaseUrl + "/" + logo; a missing "logo" extra gives ".../null".
        Glide.with(this)
                .load(DashboardFragment.imageBaseUrl + "/" + logoUrl)
                .into(logoView);

        // back button
        findViewById(R.id.btnBack).setOnClickListener(new AddMoneyClickListener(0, this));


        // Checks run in order: phone, trx, amount, pin. The first failure sets an error and focus
        // and stops.
        submitButton.setOnClickListener(v -> {


            String phone = InputText.read(phoneInput);
            String trx = InputText.read(trxInput);

            String amount = InputText.read(amountInput);

            String pin = InputText.read(pinInput);


            // if phone number is not 11 digit return error
            if (phone.length() != 11) {
                phoneInput.setError("Number must be 11 digits...");
                phoneInput.requestFocus();
            }

            // if trx id is empty
            else if (trx.isEmpty()) {
                trxInput.setError("Enter transaction id...");
                trxInput.requestFocus();
            }

            // if amount is empty
            else if (amount.isEmpty()) {
                amountInput.setError("Deposit amount is required");
                amountInput.requestFocus();
            }

            // if pin is not 4 digit return error
            else if (pin.length() != 4) {
                // Exactly four characters are required before the stored PIN is compared.
                pinInput.setError("Pin must be 4 digits");
                pinInput.requestFocus();
            } else {

                // If everything is okay then do the following

                Helper.hideKeyboard(this);

                // compare the entered pin with the one saved in the shared preference

                String userPin = pinInput.getText().toString();

                // The comparison ignores case. If the stored PIN is null, equalsIgnoreCase returns
                // false, so submission never proceeds.
                String userPin2 = prefs.getUserPin();

                // Check if the user's pin is correct

                if (!userPin.equalsIgnoreCase(userPin2)) {

                    // If the pin is incorrect, show an error message

                    Toast.makeText(this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                    pinInput.setError("Wrong Pin");
                    pinInput.requestFocus();
                } else {

                    // If the pin is correct, do the following

                    // show a loading dialog


                    loadingDialog.show();

                    // Make a POST request to the server



                    // creating the request json object

                    JSONObject msg = new JSONObject();

                    // The gateway id from the intent is sent as "id".
                    int type = id;

                    try {

                        // put the sender's number in the json body
                        msg.put("senderNumber", phone);

                        // put the transaction id in the json body
                        msg.put("trxID", trx);
                        // put the deposit amount in the json body
                        msg.put("amount", amount);
                        // put the gateway id in the json body


                        msg.put("id", type);

                    } catch (JSONException e) {
                        // put throws only for a null key or a non-finite number, neither of which
                        // occurs here.
                        throw new RuntimeException(e);
                    }

                    // Method 1 posts msg as the body. The same handler class serves both success
                    // and error.
                    JsonObjectRequest request = new JsonObjectRequest(1, apiUrl, msg, new AddmoneyResponseHandler(this), new AddmoneyResponseHandler(this)) {

                        @Override
                        public final Map getHeaders() {


                            Map headers = new HashMap();

                            headers.put("Authorization", "Bearer " + prefs.getAuthToken());

                            return headers;
                        }
                    };

                    // Queued with the application context and without the checks AddMoney makes
                    // before queuing.
                    Volley.newRequestQueue(getApplicationContext()).add(request);


                }
            }
        });


    }


    static {
        // Loads the library that backs mBankAddMoneyRequest before onCreate can call it.
        System.loadLibrary("native-lib"); // Ensure native library is loaded
    }


}
