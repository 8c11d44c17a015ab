/*
 * Final registration step. It receives name, country, phone, password, type and selfie extras from
 * the previous screen and shows the name and "+"-prefixed phone. It also builds registerUrl from a
 * native-library string. One shared watcher keeps the submit button enabled only while both PIN
 * fields are non-blank, and PinClickListener with mode 1 handles the click using this activity's
 * fields.
 */
package com.galnolin.topup.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.utils.Base;
import com.google.android.material.textfield.TextInputEditText;

@SuppressLint({"SetTextI18n", "NewApi"})
public class PinInputActivity extends androidx.appcompat.app.AppCompatActivity {
    public String fullName, country, phone, password, type, selfieUri, registerUrl;
    public TextView nameText, phoneText;
    public TextInputEditText pinField, confirmField;
    public Button submitButton;
    public Loading loading;

    public static final int defaultValue = 0;
    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_input);

        // Any missing extra leaves its field null; a null phone shows as "+null" below.
        if (getIntent() != null) {
            fullName = getIntent().getStringExtra("name");
            country = getIntent().getStringExtra("country");
            phone = getIntent().getStringExtra("phone");
            password = getIntent().getStringExtra("password");
            type = getIntent().getStringExtra("type");
            selfieUri = getIntent().getStringExtra("selfie");
        }

        nameText = findViewById(R.id.nameText);
        phoneText = findViewById(R.id.phoneText);
        // The layout id newPasswordField backs pinField here.
        pinField = findViewById(R.id.newPasswordField);
        confirmField = findViewById(R.id.confirmField);
        submitButton = findViewById(R.id.submitButton);
        loading = new Loading(PinInputActivity.this);

        nameText.setText(fullName);
        phoneText.setText("+" + phone);

        String[] regURL = register().split(":");
        // Three ":"-separated pieces are required. The first two go through Base.decode, the third
        // is appended, and anything else leaves registerUrl null.
        if (regURL.length == 3) {
            String base64Url = regURL[0];
            String base64Url1 = regURL[1];
            String baseUrl = Base.decode(base64Url, base64Url1);
            registerUrl = baseUrl + regURL[2];
        }

        findViewById(R.id.backBtn).setOnClickListener(l -> onBackPressed());
        submitButton.setOnClickListener(new PinClickListener(this, 1));

        // Both fields share one watcher, so an edit in either re-checks both.
        pinField.addTextChangedListener(textWatcher);
        confirmField.addTextChangedListener(textWatcher);

        // Called once up front because no text change has fired yet; with both fields empty the
        // button starts disabled.
        updateSubmitState();
    }

    public final void updateSubmitState() {
        String pin = pinField.getText().toString().trim();
        String confirmPin = confirmField.getText().toString().trim();

        // Values are trimmed first, so "  " counts as empty; both must have content, and they are
        // not compared with each other here.
        boolean enabled = !pin.isEmpty() && !confirmPin.isEmpty();
        submitButton.setEnabled(enabled);
    }

    // As a field initializer it is built before onCreate runs, so it is non-null when registered
    // there.
    public final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private native String register();
}
