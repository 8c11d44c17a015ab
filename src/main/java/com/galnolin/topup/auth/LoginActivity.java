/*
 * Sets up the login screen. It binds the phone, password and forgot views and builds loginUrl from
 * a native-library string. It creates the loading dialog and the SharedPreferenceManager.
 * countryCode tracks the picker, which defaults to "BD" with auto-detection. The register button
 * and the forgot text each start their own activity, while login clicks go to LoginClickListener
 * with mode 2, which receives this activity and reads its public fields.
 */
package com.galnolin.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {
    public EditText phoneField;
    public TextInputEditText passwordField;
    public Button loginButton;
    public TextView forgotText;
    public Loading loading;
    public SharedPreferenceManager preferenceManager;
    public CountryCodePicker countryPicker;
    public String countryCode, loginUrl;
    public static final int defaultValue = 0;

    static {
        // Loaded at class load so the native login method is available in onCreate.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        forgotText = findViewById(R.id.forget_edit);
        countryPicker = findViewById(R.id.country_picker);
        phoneField = findViewById(R.id.phoneField);
        passwordField = findViewById(R.id.passwordField);
        loginButton = findViewById(R.id.loginButton);

        String[] loginURL = login().split(":");
        // Only a three-piece result sets loginUrl: the first two pieces go through Base.decode and
        // the third is appended; otherwise loginUrl stays null.
        if (loginURL.length == 3) {
            String base64Url = loginURL[0];
            String base64Url1 = loginURL[1];
            String baseUrl = Base.decode(base64Url, base64Url1);
            loginUrl = baseUrl + loginURL[2];
        }
        loading = new Loading(LoginActivity.this);
        preferenceManager = new SharedPreferenceManager(LoginActivity.this);

        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        countryPicker.getSelectedCountryName();
        // Read once from the picker's starting selection; the listener below updates it on each
        // change.
        countryCode = countryPicker.getSelectedCountryCode();
        countryPicker.setOnCountryChangeListener(() -> countryCode = countryPicker.getSelectedCountryCode());

        findViewById(R.id.registerBtn).setOnClickListener(l -> {
            Intent reg = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(reg);
        });
        forgotText.setOnClickListener(l -> {
            Intent forgot = new Intent(LoginActivity.this, ForgotActivity.class);
            startActivity(forgot);
        });

        // Mode 2 is passed here, while the other auth screens pass 1.
        loginButton.setOnClickListener(new LoginClickListener(this, 2));
    }

    private native String login();
}
