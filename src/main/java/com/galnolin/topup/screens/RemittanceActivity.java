/*
 * Runs the bank transfer screen: onCreate resolves two URLs from native strings, binds the form
 * and PIN fields and attaches RemittanceCallback to submitButton, and each onResume loads the bank
 * list into the spinner. The bank list request shows loadingDialog first. Its success listener
 * refills bankNames and posts a delayed task, while its error listener is RemittanceCallback mode
 * 1, which posts DismissTask. selectedBank, pinCode and the field references are public state that
 * RemittanceCallback reads on submit, so a bank name is sent only after the spinner has reported a
 * selection.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.os.Handler;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemittanceActivity extends androidx.appcompat.app.AppCompatActivity
{
    // Native declarations
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Both return colon-separated strings: sendRemittance feeds remittanceUrl and loadRemittance
     * feeds banksUrl.
     */
    private native String sendRemittance();
    private native String loadRemittance();

    /**
     * Backs bankAdapter directly, so changes to this list reach the spinner once
     * notifyDataSetChanged is called.
     */
    public ArrayList bankNames;
    public EditText recipientNumberField, recipientNameField, transferAmountField, senderNumberField,
            senderNameField, pinDigit1, pinDigit2, pinDigit3, pinDigit4;
    /**
     * selectedBank stays null until the spinner's onItemSelected runs, and pinCode stays null
     * until a PIN watcher fires.
     */
    public String remittanceUrl, selectedBank, banksUrl, pinCode;
    public ModernButton submitButton;
    public Loading loadingDialog;
    public SharedPreferenceManager preferenceManager;
    public ResponseMsg responseMessage;
    public Spinner bankSpinner;
    public ArrayAdapter bankAdapter;
    public static final int defaultFlag = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance);

        // Each URL is set only on an exact three-part split; otherwise it stays null. The first
        // two parts go through Base.decode and the third is appended.
        String loadUrlEncoded = loadRemittance();
        String[] loadUrlParts = loadUrlEncoded.split(":");
        if (loadUrlParts.length == 3) {
            banksUrl = Base.decode(loadUrlParts[0], loadUrlParts[1]) + loadUrlParts[2];
        }

        String sendUrlEncoded = sendRemittance();
        String[] sendUrlParts = sendUrlEncoded.split(":");
        if (sendUrlParts.length == 3) {
            remittanceUrl = Base.decode(sendUrlParts[0], sendUrlParts[1]) + sendUrlParts[2];
        }

        bankSpinner = findViewById(R.id.bank);
        recipientNumberField  = findViewById(R.id.recipientNumber);
        recipientNameField  = findViewById(R.id.name);
        transferAmountField  = findViewById(R.id.amount);
        senderNumberField  = findViewById(R.id.senderNumber);
        senderNameField  = findViewById(R.id.senderName);

        pinDigit1 = findViewById(R.id.pin1);
        pinDigit2 = findViewById(R.id.pin2);
        pinDigit3 = findViewById(R.id.pin3);
        pinDigit4 = findViewById(R.id.pin4);
        submitButton = findViewById(R.id.submit);
        loadingDialog = new Loading(this);
        preferenceManager = new SharedPreferenceManager(this);
        responseMessage = new ResponseMsg(this);

        bankNames = new ArrayList<>();

        // The adapter starts empty and is filled only by the bank list reply in onResume.
        bankAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, bankNames);
        bankSpinner.setAdapter(bankAdapter);

        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String bankName = adapterView.getItemAtPosition(i).toString();
                selectedBank = bankName;
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {}
        });

        findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this, 14));
        // Mode 0 (defaultFlag) makes this instance the submit handler, whose onProgressComplete
        // validates the form and sends the transfer.
        submitButton.setOnProgressCompleteListener(new RemittanceCallback(this, defaultFlag));

        // Each PIN field passes focus to the next one. The last passes focus to itself, and the
        // first has no previous field.
        bindPinFields(pinDigit1, pinDigit2, null);
        bindPinFields(pinDigit2, pinDigit3, pinDigit1);
        bindPinFields(pinDigit3, pinDigit4, pinDigit2);
        bindPinFields(pinDigit4, pinDigit4, pinDigit3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On the error path the dialog is dismissed through RemittanceCallback mode 1, which posts
        // DismissTask; a reply without a boolean "status" throws before any task is posted.
        loadingDialog.show();
        // Method 0 is a GET with no body; banksUrl is null if the native string did not split into
        // exactly three parts.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(0
                , banksUrl, null, new RemittanceBankListListener(this) {
            @Override
            public final void onResponse(JSONObject response) {
                try {

                    // When status is false, the list is left as it was and the adapter is not
                    // notified.
                    if (response.getBoolean("status")) {
                        // Refilled on every resume, so each bank is listed once
                        bankNames.clear();
                        Object dataObj = response.get("data");
                        // data is accepted as an array of objects or as an object whose values are
                        // objects, and each entry must carry a string "name" or a JSONException
                        // ends the loop. For example, [{"name":"A"},{"name":"B"}] and
                        // {"x":{"name":"A"},"y":{"name":"B"}} both list A and B.
                        if (dataObj instanceof JSONArray) {
                            JSONArray banksArray = (JSONArray) dataObj;
                            for (int i = defaultFlag; i < banksArray.length(); i++) {
                                JSONObject bankObj = banksArray.getJSONObject(i);
                                String bankName = bankObj.getString("name");
                                bankNames.add(bankName);
                            }
                        }
                        else if (dataObj instanceof JSONObject) {
                            JSONObject banksObj = (JSONObject) dataObj;
                            Iterator<String> keys = banksObj.keys();
                            while(keys.hasNext()) {
                                String key = keys.next();
                                JSONObject bankObj = banksObj.getJSONObject(key);
                                String bankName = bankObj.getString("name");
                                bankNames.add(bankName);
                            }
                        }

                        bankAdapter.notifyDataSetChanged();
                    }

                    // Posted for every parsed reply, whether status was true or false, to run 100
                    // ms later.
                    new Handler().postDelayed(new DialogDismissTask(10, this), 100L);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new RemittanceCallback(this, 1))
        {
            @Override
            public final Map getHeaders() {
                // Headers are rebuilt on each call, with the "Bearer " prefix handed to
                // HeaderUtil.Helper.putAuthHeader together with the stored preferences.
                HashMap headers = new HashMap();
                StringBuilder tokenBuilder = new StringBuilder();
                tokenBuilder.append("Bearer ");
                HeaderUtil.Helper.putAuthHeader(preferenceManager, tokenBuilder, headers, "Authorization");
                return headers;
            }
        };

        // Caching is off for this request and the new queue's cache is cleared, so every resume
        // fetches the list again; each resume also creates a new RequestQueue.
        jsonRequest.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(jsonRequest);
        queue.getCache().clear();
    }

    /**
     * pinCode is rebuilt from the four fields on every change, so an earlier digit changed
     * afterwards is picked up too.
     */
    public final void bindPinFields(EditText view1, EditText view2, EditText view3) {
        view1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1) {
                    view2.requestFocus();
                }
                // Clearing a PIN field also runs this, so pinCode is rebuilt when a digit is
                // removed too.
                StringBuilder pinBuilder = new StringBuilder();
                InputText.append(pinDigit1, pinBuilder);
                InputText.append(pinDigit2, pinBuilder);
                InputText.append(pinDigit3, pinBuilder);
                pinCode = pinBuilder.append(pinDigit4.getText().toString()).toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // BackspaceFocusListener gets this field and view3, which is null for the first field.
        view1.setOnKeyListener(new BackspaceFocusListener(view1, view3, 5));
    }
}
