/*
 * Lets the user send an international recharge. onCreate builds the submit and operator-list URLs
 * from native strings and wires the operator spinner and the four PIN boxes. It hands submission
 * to GlobalRechargeCallback mode 0, which fires when the button's progress completes. onResume
 * fetches operators with a bodyless GlobalRechargeRequest, sending replies to OperatorListListener
 * and errors to GlobalRechargeCallback mode 1. The entered state lives in public fields that these
 * helper classes, each given the activity, can reach, and onCreate must run first so operatorsUrl
 * is set.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * International recharge: loads the operators on every resume, then sends number, amount and the
 * picked operator through GlobalRechargeCallback once the PIN matches.
 */
public class GlobalRecharge extends androidx.appcompat.app.AppCompatActivity {
    static {
        // The library must be loaded before globalRecharge() or operators() is called in onCreate.
        // A failed load throws UnsatisfiedLinkError when the class is initialised.
        System.loadLibrary("native-lib");
    }

    private native String globalRecharge();
    private native String operators();

    public static final int DEFAULT_VALUE = 0;
    public static final int defaultFlag = 0;
    public EditText numberField, amountField, pinField, pinField2, pinField3, pinField4;
    public Spinner operatorSpinner;
    public ArrayList<String> operatorNames;
    public ArrayAdapter<String> operatorAdapter;
    public String pinCode, operator, url, operatorsUrl;
    public ModernButton submitButton;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_recharge);

        // A URL is built only when the string splits into exactly three parts. The first two go
        // through Base.decode and the third is appended as is; any other count leaves url null.
        String[] parts = globalRecharge().split(":");
        if (parts.length == 3) {
            url = Base.decode(parts[0], parts[1]) + parts[2];
        }
        String[] listParts = operators().split(":");
        if (listParts.length == 3) {
            operatorsUrl = Base.decode(listParts[0], listParts[1]) + listParts[2];
        }

        numberField = findViewById(R.id.number);
        amountField = findViewById(R.id.amount);
        pinField = findViewById(R.id.pin1);
        pinField2 = findViewById(R.id.pin2);
        pinField3 = findViewById(R.id.pin3);
        pinField4 = findViewById(R.id.pin4);
        operatorSpinner = findViewById(R.id.operator);
        submitButton = findViewById(R.id.submit);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseDialog = new ResponseMsg(this);

        operatorNames = new ArrayList<>();
        // The adapter is bound to the operatorNames list object itself, so names added to it show
        // in the spinner once the adapter is notified.
        operatorAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, operatorNames);
        operatorSpinner.setAdapter(operatorAdapter);
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // operator holds the picked row's label and stays null until a row is selected.
                operator = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The boxes chain from 1 to 4. pin1 gets no previous box, and pin4 names itself as next,
        // so a digit typed there keeps focus in place.
        linkFields(pinField, pinField2, null);
        linkFields(pinField2, pinField3, pinField);
        linkFields(pinField3, pinField4, pinField2);
        linkFields(pinField4, pinField4, pinField3);

        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 6));
        submitButton.setOnProgressCompleteListener(new GlobalRechargeCallback(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        loading.show();
        // A null body makes GlobalRechargeRequest a GET. Every resume shows the loader and sends a
        // fresh fetch on a new queue.
        JsonObjectRequest request = new GlobalRechargeRequest(this, operatorsUrl, null, new OperatorListListener(this), new GlobalRechargeCallback(this, 1));
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        // Each attempt has a 10 s timeout, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /** Every change joins the four PIN boxes into pinCode; backspace in an empty box steps back. */
    public final void linkFields(EditText current, EditText next, EditText previous) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    next.requestFocus();
                }
                // pinCode is rebuilt from all four boxes on each change, so a corrected digit
                // counts: boxes 1, 2, empty, 4 give "124".
                pinCode = pinField.getText().toString() + pinField2.getText() + pinField3.getText() + pinField4.getText();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        current.setOnKeyListener(new BackspaceFocusListener(current, previous, 1));
    }
}
