/*
 * Activity for a bank transfer form. onCreate builds banksData and transferData from native
 * strings, binds the fields, sets up an initially empty bank spinner and chains the PIN digits.
 * Every onResume shows the loader and sends a request for banksData, with BankListListener
 * handling the response and BankTransferCallback mode 1 handling errors. Pressing submit completes
 * the ModernButton's progress, which BankTransferCallback mode 0 handles.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.codecollection.modernbutton.ModernButton;

import java.util.ArrayList;

public class BankTransfer extends androidx.appcompat.app.AppCompatActivity {
    static {
        // Runs once at class initialization, before onCreate, so loadBanks and bankTransfer have
        // their native library available.
        System.loadLibrary("native-lib");
    }

    public EditText accountNameField, districtField, accountNumberField, referenceField, amountField, pinDigit6, pinDigit7, pinDigit8, pinDigit9;
    public Spinner bankSpinner;
    public ModernButton submitButton;
    public ArrayList<String> bankNames;
    public ArrayAdapter<String> bankAdapter;
    public String selectedBank;
    public String pinCode;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMsg;
    public String banksData;
    public String transferData;
    public static final int defaultIndex = 0;

    private native String loadBanks();
    private native String bankTransfer();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_transfer);

        String data1 = loadBanks();
        String[] parts1 = data1.split(":");
        // Each native string must split on ':' into exactly three parts, giving Base.decode of the
        // first two followed by the third. With any other count the field stays null, and onResume
        // then passes a null banksData to the request.
        if (parts1.length == 3) {
            String result1 = Base.decode(parts1[0], parts1[1]);
            banksData = result1 + parts1[2];
        }

        String data2 = bankTransfer();
        String[] parts2 = data2.split(":");
        if (parts2.length == 3) {
            String result2 = Base.decode(parts2[0], parts2[1]);
            transferData = result2 + parts2[2];
        }

        accountNameField = findViewById(R.id.pinDigit1);
        districtField = findViewById(R.id.pinDigit2);
        accountNumberField = findViewById(R.id.pinDigit3);
        referenceField = findViewById(R.id.pinDigit4);
        amountField = findViewById(R.id.pinDigit5);
        pinDigit6 = findViewById(R.id.pinDigit6);
        pinDigit7 = findViewById(R.id.pinDigit7);
        pinDigit8 = findViewById(R.id.pinDigit8);
        pinDigit9 = findViewById(R.id.pinDigit9);
        submitButton = findViewById(R.id.submit_button);
        bankSpinner = findViewById(R.id.roleSpinner);
        bankNames = new ArrayList<>();
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        // The adapter wraps the bankNames list itself, which starts empty, so banks appear only
        // after entries are added to bankNames and bankAdapter is notified.
        bankAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, bankNames);
        bankSpinner.setAdapter(bankAdapter);
        bankSpinner.setOnItemSelectedListener(new BankSelectedListener(this));

        // Only digits 6–9 are chained. Each field moves forward when a character is typed and back
        // on delete. pinDigit6 has no previous field. pinDigit9 names itself as next, so focus
        // stays there. Each watcher rebuilds pinCode.
        linkFields(pinDigit6, pinDigit7, null);
        linkFields(pinDigit7, pinDigit8, pinDigit6);
        linkFields(pinDigit8, pinDigit9, pinDigit7);
        linkFields(pinDigit9, pinDigit9, pinDigit8);
        View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new ActivityFinishClickListener(this, 1));
        submitButton.setOnProgressCompleteListener(new BankTransferCallback(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the bank list is fetched again each time
        // the screen returns to the front; nothing in this class dismisses the loader.
        loading.show();
        JsonObjectRequest jsonRequest = new BankListRequest(this, banksData, new BankListListener(this), new BankTransferCallback(this, 1));
        // Caching is turned off and the queue's cache is cleared after adding, so each load goes
        // to the network; a new queue is made per resume, with a 10000 ms timeout and Volley's
        // default retry count and backoff.
        jsonRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonRequest);
        queue.getCache().clear();
    }

    // Moves focus forward on input and back to the previous field on delete
    public final void linkFields(EditText currentField, EditText nextField, EditText previousField) {
        // The watcher gets the next and current fields, and the key listener gets the current and
        // previous fields; previous may be null for the first digit.
        currentField.addTextChangedListener(new BankTransferPinWatcher(this, nextField, currentField));
        currentField.setOnKeyListener(new BackspaceFocusListener(currentField, previousField, 0));
    }
}
