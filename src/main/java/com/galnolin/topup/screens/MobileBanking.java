/*
 * Form screen for sending money to a mobile-banking number. onCreate builds transferUrl from a
 * native string and shows the service name and logo from the intent. It fills a two-item spinner
 * whose choice is kept in selectedType. linkFields wires the four single-digit PIN boxes so that
 * typing moves focus forward, backspace goes through BackspaceFocusListener, and pinCode holds
 * their joined text after each edit. The submit button reports progress completion to
 * MobileBankingCallback.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.utils.Base;
import com.codecollection.modernbutton.ModernButton;

/**
 * Transfer to a mobile-banking account (bKash, Nagad, ...). The dashboard tile passes the service's
 * "name" and "logo"; the form sends number, amount and type through MobileBankingCallback.
 */
public class MobileBanking extends androidx.appcompat.app.AppCompatActivity {
    static {
        // Runs at class initialization, so the library is loaded before onCreate calls
        // mobileBanking().
        System.loadLibrary("native-lib");
    }

    private native String mobileBanking();

    public static final int ZERO = 0;
    public EditText amountField, phoneField, firstPart, secondPart, thirdPart, lastPart;
    public Spinner typeSpinner;
    public String pinCode, serviceName, selectedType, transferUrl;
    public ModernButton submitButton;
    public Loading loader;
    public SharedPreferenceManager preferences;
    public ResponseMsg responseMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_banking);

        // The native string must split on ":" into exactly three parts, with Base.decode taking
        // the first two and the third appended. Any other count leaves transferUrl null.
        String[] parts = mobileBanking().split(":");
        if (parts.length == 3) {
            transferUrl = Base.decode(parts[0], parts[1]) + parts[2];
        }

        // getStringExtra gives null when "name" is absent, and setText(null) then shows an empty
        // title.
        serviceName = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.title)).setText(serviceName);
        // The logo is a path under the image base, as the dashboard tile loads it.
        Glide.with(this).load(DashboardFragment.imageBaseUrl + "/" + getIntent().getStringExtra("logo")).into((ImageView) findViewById(R.id.logo));

        phoneField = findViewById(R.id.number);
        amountField = findViewById(R.id.amount);
        firstPart = findViewById(R.id.pin1);
        secondPart = findViewById(R.id.pin2);
        thirdPart = findViewById(R.id.pin3);
        lastPart = findViewById(R.id.pin4);
        typeSpinner = findViewById(R.id.type);
        submitButton = findViewById(R.id.submit);
        loader = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMessage = new ResponseMsg(this);

        // There are only two choices, so selectedType receives the chosen item's text: "Personal"
        // or "Agent".
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"Personal", "Agent"}));
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedType = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Chains the four boxes. Each forward link is the next box and each back link is the
        // previous one. The first box has no previous, and the last box points to itself, so a
        // digit typed there keeps focus in place.
        linkFields(firstPart, secondPart, null);
        linkFields(secondPart, thirdPart, firstPart);
        linkFields(thirdPart, lastPart, secondPart);
        linkFields(lastPart, lastPart, thirdPart);

        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 10));
        submitButton.setOnProgressCompleteListener(new MobileBankingCallback(this));
    }

    /** Every change joins the four PIN boxes into pinCode; backspace in an empty box steps back. */
    public final void linkFields(EditText current, EditText next, EditText previous) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves only when the box ends up holding exactly one character. Clearing a
                // box, which leaves length 0, does not move it.
                if (s.length() == 1) {
                    next.requestFocus();
                }
                // Rebuilt from all four boxes rather than just the current one. Boxes holding 1,
                // 2, empty and 4 give "124", so pinCode can be shorter than four digits.
                pinCode = firstPart.getText().toString() + secondPart.getText() + thirdPart.getText() + lastPart.getText();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The previous box goes to BackspaceFocusListener mode 2; it is null for the first box.
        current.setOnKeyListener(new BackspaceFocusListener(current, previous, 2));
    }
}
