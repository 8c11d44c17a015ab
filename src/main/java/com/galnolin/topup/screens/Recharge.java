/*
 * Builds the top-up screen: onCreate resolves requestUrl from a native string, wires four option
 * layouts to amountField, links four single-digit PIN fields into pinCode, and picks the operator
 * from the phone number prefix. Input state lives in public fields (operatorName, operatorCode,
 * pinCode, connectionType, requestUrl), and the click and progress listeners created in onCreate
 * receive this activity. Submission starts when submitButton's progress completes, which hands off
 * to RechargeCallbacks. RechargeRequest later reads preferenceManager from this activity for its
 * Authorization header, so onCreate must have run first.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.bumptech.glide.Glide;
import com.codecollection.modernbutton.ModernButton;

public class Recharge extends androidx.appcompat.app.AppCompatActivity {

    // Native declarations
    static {
        // Loaded when the class is initialized, so the native method is bound before onCreate
        // calls it.
        System.loadLibrary("native-lib");
    }

    private native String rechargeRequest();

    /**
     * operatorName and operatorCode are set only by the phone number watcher and keep their last
     * values when a later edit matches no prefix; pinCode stays null until a PIN watcher fires.
     */
    public String operatorName, operatorCode, pinCode,
            requestUrl, connectionType;
    public RelativeLayout prefixLayout1, prefixLayout2, prefixLayout3, prefixLayout4;
    public EditText amountField, phoneNumberField, pinDigit1, pinDigit2, pinDigit3, pinDigit4;
    public ImageView operatorLogo;
    public RadioButton prepaidRadio, postpaidRadio, skittoRadio;
    public Loading loadingDialog;
    public SharedPreferenceManager preferenceManager;
    public ResponseMsg responseMessage;
    public ModernButton submitButton;
    public static final int defaultFlag = 0;
    /**
     * Final one-element arrays: the array reference never changes, while its single slot is shared
     * by every OptionSelectClickListener that receives it.
     */
    public final RelativeLayout[] layoutArray = new RelativeLayout[1];
    public final String[] tagBuffer = new String[1];
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);


        // requestUrl is set only on an exact three-part split, otherwise it stays null. The first
        // two parts go through Base.decode and the third is appended unchanged.
        String encoded = rechargeRequest();
        String[] parts = encoded.split(":");
        if (parts.length == 3) {
            requestUrl = Base.decode(parts[0], parts[1]) + parts[2];
        }

        prefixLayout1 = findViewById(R.id.layout0);
        prefixLayout2 = findViewById(R.id.layout1);
        prefixLayout3 = findViewById(R.id.layout2);
        prefixLayout4 = findViewById(R.id.layout3);

        amountField = findViewById(R.id.first);
        phoneNumberField = findViewById(R.id.number);
        prepaidRadio = findViewById(R.id.prepaid);
        operatorLogo = findViewById(R.id.logo);
        postpaidRadio = findViewById(R.id.postpaid);
        skittoRadio = findViewById(R.id.skitto);

        pinDigit1 = findViewById(R.id.pin1);
        pinDigit2 = findViewById(R.id.pin2);
        pinDigit3 = findViewById(R.id.pin3);
        pinDigit4 = findViewById(R.id.pin4);

        submitButton = findViewById(R.id.submit);
        loadingDialog = new Loading(this);
        preferenceManager = new SharedPreferenceManager(this);
        responseMessage = new ResponseMsg(this);

        // All four option layouts share the same one-element array, the same text buffer and
        // amountField.
        bindLayout(layoutArray,prefixLayout1,amountField, tagBuffer);
        bindLayout(layoutArray,prefixLayout2,amountField, tagBuffer);
        bindLayout(layoutArray,prefixLayout3,amountField, tagBuffer);
        bindLayout(layoutArray,prefixLayout4,amountField, tagBuffer);

        // Each field passes focus to next. The first field has no previous field, and the last
        // names itself as next, so focus stays on the fourth digit once it is filled.
        linkPinFields(pinDigit1, pinDigit2, null);
        linkPinFields(pinDigit2, pinDigit3, pinDigit1);
        linkPinFields(pinDigit3, pinDigit4, pinDigit2);
        linkPinFields(pinDigit4, pinDigit4, pinDigit3);

        // beforeTextChanged hides the logo on every edit, and onTextChanged shows it again only
        // when a branch matches. For example, "01" leaves the logo hidden with the old operator
        // kept, and typing 8 next sets Robi/RB and shows logo6.
        phoneNumberField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Prefixes are tested on the trimmed text, so leading or trailing spaces do not
                // block a match.
                String number = s.toString().trim();

                if (number.startsWith("017") || number.startsWith("013")) {
                    operatorName = "Gramenphone";
                    operatorCode = "GP";
                    setOperatorLogo(R.drawable.logo7);
                } else if (number.startsWith("018")) {
                    operatorName = "Robi";
                    operatorCode = "RB";
                    setOperatorLogo(R.drawable.logo6);
                } else if (number.startsWith("016")) {
                    operatorName = "Airtel";
                    operatorCode = "AT";
                    setOperatorLogo(R.drawable.logo2);
                } else if (number.startsWith("019") || number.startsWith("014")) {
                    operatorName = "Banglalink";
                    operatorCode = "BL";
                    setOperatorLogo(R.drawable.logo3);
                } else if (number.startsWith("015")) {
                    operatorName = "Teletalk";
                    operatorCode = "TT";
                    setOperatorLogo(R.drawable.logo8);
                } else if (skittoRadio.isChecked() && "Skitto".equals(operatorName)) {
                    operatorName = "Skitto";
                    operatorCode = "SK";
                    setOperatorLogo(R.drawable.logo8);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                operatorLogo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });

        // Prepaid is the starting connection type; the radio listeners get modes 1 to 3 and the
        // back button gets mode 0.
        connectionType = "Prepaid";
        findViewById(R.id.back).setOnClickListener(new RechargeClickListener(this, 0));
        prepaidRadio.setOnClickListener(new RechargeClickListener(this, 1));
        postpaidRadio.setOnClickListener(new RechargeClickListener(this, 2));
        skittoRadio.setOnClickListener(new RechargeClickListener(this, 3));
        submitButton.setOnProgressCompleteListener(new RechargeCallbacks(this));
    }

    public final void bindLayout(RelativeLayout[] layoutArray, RelativeLayout layout, EditText operatorField, String[] operatorText) {
        // Child 0 is cast to TextView, so a layout whose first child is another view type throws
        // ClassCastException here.
        TextView operatorInitial = (TextView) layout.getChildAt(0);
        layout.setOnClickListener(new OptionSelectClickListener(this, layoutArray, layout, operatorInitial, operatorText, operatorField, 1));
    }

    public final void setOperatorLogo(int logoRes) {
        // Undoes the INVISIBLE set in beforeTextChanged before Glide loads the drawable resource
        // into the logo view.
        operatorLogo.setVisibility(View.VISIBLE);
        Glide.with(this).load(logoRes).into(operatorLogo);
    }

    /**
     * pinCode is rebuilt from the four fields on every change, so a changed earlier digit is picked
     * up too. For example, typing 1, 2, 3, 4 in turn gives "1234".
     */
    public final void linkPinFields(EditText current, EditText next, EditText prev) {

        current.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Focus moves only when the field holds exactly one character, so clearing a digit
                // leaves focus where it is.
                if (s.length() == 1) {
                    next.requestFocus();
                }
                StringBuilder pinBuilder = new StringBuilder();
                InputText.append(pinDigit1, pinBuilder);
                InputText.append(pinDigit2, pinBuilder);
                InputText.append(pinDigit3, pinBuilder);
                // The fourth digit is read straight from its field rather than through
                // InputText.append.
                pinCode = pinBuilder.append(pinDigit4.getText().toString()).toString();
            }
            @Override public void afterTextChanged(Editable s) {}
        });
        // BackspaceFocusListener gets this field and prev, which is null for the first field.
        current.setOnKeyListener(new BackspaceFocusListener(current, prev, 4));
    }
}
