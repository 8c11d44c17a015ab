/*
 * First registration screen. It collects name, phone, gender, password and a confirm entry, with
 * the country picker defaulting to "BD" and auto-detection on. The register button is enabled only
 * while the four text fields are non-blank, and gender is not part of that check. Clicks go to
 * RegisterClickListener with modes 0 to 3 for the login link, male, female and register, and
 * country changes go to RegisterCallbacks with mode 0. Unlike the other auth screens, no native
 * library is loaded.
 */
package com.galnolin.topup.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnolin.topup.utils.InputText;

import com.galnolin.topup.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

public class RegisterActivity extends androidx.appcompat.app.AppCompatActivity {
    public CountryCodePicker countryPicker;
    public TextInputEditText nameField, passwordField, confirmPasswordField;
    public EditText phoneField;
    public TextView loginText;
    public RadioButton maleButton, femaleButton;
    public Button registerButton;
    /**
     * selectedGender starts null, and nothing in this class sets it.
     */
    public String selectedGender = null, countryName, countryCode;

    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        countryPicker = findViewById(R.id.country_picker);
        nameField = findViewById(R.id.nameField);
        phoneField = findViewById(R.id.phoneField);
        maleButton = findViewById(R.id.maleBtn);
        femaleButton = findViewById(R.id.femaleBtn);
        passwordField = findViewById(R.id.passwordField);
        // The layout id emailField backs confirmPasswordField.
        confirmPasswordField = findViewById(R.id.emailField);
        loginText = findViewById(R.id.loginNow);
        registerButton = findViewById(R.id.registerButton);

        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        // Both values are read once here; RegisterCallbacks with mode 0 receives later country
        // changes.
        countryName = countryPicker.getSelectedCountryName();
        countryCode = countryPicker.getSelectedCountryCode();
        // One listener class serves all four clickable views, and the mode number picks the
        // action.
        countryPicker.setOnCountryChangeListener(new RegisterCallbacks(this, 0));

        loginText.setOnClickListener(new RegisterClickListener(this, 0));
        maleButton.setOnClickListener(new RegisterClickListener(this, 1));
        femaleButton.setOnClickListener(new RegisterClickListener(this, 2));
        registerButton.setOnClickListener(new RegisterClickListener(this, 3));

        nameField.addTextChangedListener(textWatcher);
        phoneField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        confirmPasswordField.addTextChangedListener(textWatcher);

        // Runs once so the button starts disabled while the fields are empty.
        updateRegisterButton();
    }

    public final void updateRegisterButton() {
        String name = nameField.getText().toString().trim();
        // Phone is read through InputText.read instead of trim, and its result must be non-empty.
        String phone = InputText.read(phoneField);
        String password = passwordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();


        // All four trimmed values must be non-empty. For example, a name of "   " trims to "" and
        // keeps the button disabled. The two passwords are not compared here.
        boolean enabled = !name.isEmpty() && !phone.isEmpty() && !password.isEmpty() && !confirmPassword.isEmpty();
        registerButton.setEnabled(enabled);
    }

    /**
     * Built as a field before onCreate, so it exists when the four fields register it.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateRegisterButton();
        }

        public void afterTextChanged(Editable s) {
        }
    };
}
