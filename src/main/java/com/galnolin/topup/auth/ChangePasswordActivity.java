/*
 * Sets up the change-password screen. It takes the phone number from the launching intent and
 * builds changePasswordUrl from a string supplied by the native library. It then binds the two
 * password fields and hands button clicks to ChangePasswordClickListener with mode 1. That
 * listener gets this activity, so the fields it may read are filled in onCreate before any click
 * can arrive.
 */
package com.galnolin.topup.auth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.utils.Base;

public class ChangePasswordActivity extends androidx.appcompat.app.AppCompatActivity {
    public EditText confirmPasswordField, passwordField;
    public Button changeButton;
    public String phoneNumber, changePasswordUrl;
    public Loading loading;
    public static final int defaultValue = 0;

    static {
        // Runs when the class loads, so the native newPassword method is linked before onCreate
        // calls it.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling, which ends this screen.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        phoneNumber = getIntent().getStringExtra("number");

        // the native string holds two encoded parts and a path
        String[] chPass = newPassword().split(":");
        // The native string is split on ":". Unless it yields exactly three pieces,
        // changePasswordUrl stays null. The first two pieces go to Base.decode, and the third is
        // appended to its result.
        if (chPass.length == 3) {
            String base64Url = chPass[0];
            String base64Url1 = chPass[1];
            String baseUrl = Base.decode(base64Url, base64Url1);
            changePasswordUrl = baseUrl + chPass[2];
        }

        findViewById(R.id.backBtn).setOnClickListener(v -> onBackPressed());

        // The field names don't match the layout ids: passwordField is bound to oldPasswordField
        // and confirmPasswordField to newPasswordField.
        passwordField = findViewById(R.id.oldPasswordField);

        // Initialize views
        confirmPasswordField = findViewById(R.id.newPasswordField);
        changeButton = findViewById(R.id.changeButton);
        loading = new Loading(ChangePasswordActivity.this);

        // Button click action
        changeButton.setOnClickListener(new ChangePasswordClickListener(this, 1));
    }

    private native String newPassword();
}
