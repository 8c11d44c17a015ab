/*
 * OTP screen of the forgotten-password path. It reads the phone number from the intent, builds the
 * verify address from a native string and wires four single-character boxes so that typing moves
 * focus forward and backspace moves it back. Each text change rebuilds code from all four boxes.
 * The back and verify buttons get VerifyClickListener modes 0 and 1, which can read code, phone
 * and apiUrl from the public fields.
 */
package com.galnolin.topup.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.screens.BackspaceFocusListener;
import com.galnolin.topup.utils.Base;

/**
 * The OTP screen of the forgotten-password path: four boxes for the code sent to phone.
 */
public class VerifyActivity extends androidx.appcompat.app.AppCompatActivity {
    public EditText otpBox1, otpBox2, otpBox3, otpBox4;
    /**
     * code is null until the four boxes together hold exactly four characters, and apiUrl stays
     * null unless the native string splits into three parts.
     */
    public String code, phone, apiUrl;
    public Loading loadingDialog;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);

        phone = getIntent().getStringExtra("phone");
        String[] verifyURL = verify().split(":");
        if (verifyURL.length == 3) {
            apiUrl = Base.decode(verifyURL[0], verifyURL[1]) + verifyURL[2];
        }

        otpBox1 = findViewById(R.id.otp1);
        otpBox2 = findViewById(R.id.otp2);
        otpBox3 = findViewById(R.id.otp3);
        otpBox4 = findViewById(R.id.otp4);
        ((TextView) findViewById(R.id.phoneText)).setText("+" + phone);
        loadingDialog = new Loading(this);

        bindOtpBox(otpBox1, otpBox2, null);
        bindOtpBox(otpBox2, otpBox3, otpBox1);
        bindOtpBox(otpBox3, otpBox4, otpBox2);
        // The last box passes itself as next, so a digit there keeps focus in place, and the first
        // box has no previous box for backspace to move to.
        bindOtpBox(otpBox4, otpBox4, otpBox3);

        findViewById(R.id.backBtn).setOnClickListener(new VerifyClickListener(this, 0));
        findViewById(R.id.verifyButton).setOnClickListener(new VerifyClickListener(this, 1));
    }

    /** Moves on to the next box after a digit; code holds the four digits once all are there. */
    public final void bindOtpBox(EditText current, EditText next, EditText previous) {
        current.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length 1 means this box now holds one character, while deleting it gives length
                // 0 and focus does not move forward.
                if (s.length() == 1) {
                    next.requestFocus();
                }
                String otp = otpBox1.getText().toString() + otpBox2.getText() + otpBox3.getText() + otpBox4.getText();
                // For example, boxes holding 4, 7, empty and 2 join to 472, which has length 3, so
                // code is reset to null until the empty box is filled.
                code = otp.length() == 4 ? otp : null;
            }

            public void afterTextChanged(Editable s) {
            }
        });
        current.setOnKeyListener(new BackspaceFocusListener(current, previous, 0));
    }

    private native String verify();
}
