/*
 * Send-money screen. It builds the request URL from a value returned by the native library and
 * links four single-digit PIN boxes so that typing moves focus forward and backspace moves it
 * back. It then hands the send button's progress completion to SendMoneyActionListener.
 * SendMoneyTextWatcher keeps the pin field current, and the listener reads it at send time.
 */
package com.galnolin.topup.screens;

import android.os.Bundle;
import android.widget.EditText;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.codecollection.modernbutton.ModernButton;

public class SendMoney extends androidx.appcompat.app.AppCompatActivity {

    /**
     * url is set once in onCreate; pin is rebuilt by the text watchers on every PIN edit and stays
     * null until the first edit.
     */
    public String url,pin;
    public EditText accountNumberInput,amountInput,pinDigit1Input,pinDigit2Input,pinDigit3Input,pinDigit4Input;
    public ModernButton sendButton;
    public Loading loadingDialog;
    public ResponseMsg responseDialog;
    public SharedPreferenceManager preferences;

    /**
     * Implemented in native-lib, which the static initializer loads before any instance exists.
     */
    private native String sendMoney();
    public static final int DEFAULT_STATE = 0;
    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);

        accountNumberInput = findViewById(R.id.accountNumber);
        amountInput = findViewById(R.id.amount);
        sendButton = findViewById(R.id.btn_send);
        pinDigit1Input = findViewById(R.id.pinDigit1);
        pinDigit2Input = findViewById(R.id.pinDigit2);
        pinDigit3Input = findViewById(R.id.pinDigit3);
        pinDigit4Input = findViewById(R.id.pinDigit4);

        loadingDialog = new Loading(this);
        preferences = new SharedPreferenceManager(this);
        responseDialog = new ResponseMsg(this);

        // The native value has three parts: the first two give the base, the third is appended.
        String[] values = sendMoney().split(":");
        // Any other part count leaves url null.
        if(values.length == 3){
            url = Base.decode(values[0],values[1]) + values[2];
        }

        // Each box passes focus to the next after one character and back on backspace; the first
        // box has no previous box, and the last names itself as next, so focus stays there.
        linkFields(pinDigit1Input, pinDigit2Input, null);
        linkFields(pinDigit2Input, pinDigit3Input, pinDigit1Input);
        linkFields(pinDigit3Input, pinDigit4Input, pinDigit2Input);
        linkFields(pinDigit4Input, pinDigit4Input, pinDigit3Input);

        findViewById(R.id.btnBack).setOnClickListener(
                new ActivityFinishClickListener(this,15)
        );

        sendButton.setOnProgressCompleteListener(
                new SendMoneyActionListener(this)
        );

    }

    /**
     * Attaches both listeners to one PIN box; previousField is null for the first box.
     */
    public final void linkFields(EditText currentField, EditText nextField, EditText previousField) {
        currentField.addTextChangedListener(new SendMoneyTextWatcher(this,currentField,nextField));
        currentField.setOnKeyListener(new BackspaceFocusListener(currentField,previousField,6));
    }

}
