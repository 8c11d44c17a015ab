/*
 * Activity for creating a user. On creation it builds the account value from a string returned by
 * native code, binds the form fields, and fills the role spinner. Role changes go to
 * RoleSelectedListener. Submit and back clicks both go to AddUserClickListener, which tells them
 * apart by its mode argument: 0 for submit, 1 for back.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import java.util.ArrayList;
import java.util.List;

public class AddUser extends androidx.appcompat.app.AppCompatActivity {
    public static final int defaultSpinnerIndex = 0;

    public String selectedRole;
    public Loading loading;
    public ResponseMsg responseMsg;
    public String extraData, account;
    public EditText nameField, phoneField, emailField, pinField, passwordField, nidPassportField, confirmPasswordField;
    public Button submitButton;
    public SharedPreferenceManager preferences;

    static {
        // The static block runs once, when the class is first initialized and before onCreate, so
        // the library is loaded before createAccountTwo is called.
        System.loadLibrary("native-lib");
    }

    private native String createAccountTwo();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);

        String data = createAccountTwo();
        String[] parts = data.split(":");
        // The native string must split on ':' into exactly three parts. Base.decode takes the
        // first two, and the third is appended to its result; with any other count, account stays
        // null.
        if (parts.length == 3) {
            String result1 = Base.decode(parts[0], parts[1]);
            account = result1 + parts[2];
        }

        nameField = findViewById(R.id.nameField);
        phoneField = findViewById(R.id.phoneField);
        emailField = findViewById(R.id.emailField);
        nidPassportField = findViewById(R.id.addressField);
        pinField = findViewById(R.id.passwordField);
        passwordField = findViewById(R.id.confirmPasswordField);
        confirmPasswordField  = findViewById(R.id.pinField);
        submitButton = findViewById(R.id.submitButton);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseMsg = new ResponseMsg(this);

        Spinner spinnerHotel = findViewById(R.id.roleSpinner);
        // Spinner positions follow this insertion order, so position 0 is SubAdmin, 1 is DGM and 2
        // is Retailer.
        List<String> hotelList = new ArrayList<>();
        hotelList.add("SubAdmin");
        hotelList.add("DGM");
        hotelList.add("Retailer");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, hotelList);
        spinnerHotel.setAdapter(adapter);
        spinnerHotel.setOnItemSelectedListener(new RoleSelectedListener(this));

        View backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new AddUserClickListener(this, 1));
        submitButton.setOnClickListener(new AddUserClickListener(this, 0));
    }
}
