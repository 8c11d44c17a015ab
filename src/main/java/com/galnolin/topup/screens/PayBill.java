/*
 * Screen for paying a bill: it resolves two endpoint URLs from native strings, then wires the
 * input fields, a biller spinner, four single-digit PIN boxes, a back view and the proceed button.
 * Each time the screen resumes it fetches the biller list by an authorized GET, refills the
 * spinner, and schedules the loading dialog to close. The spinner stores the chosen biller name in
 * selectedBiller, and the PIN boxes assemble pinCode. The public fields are shared state read by
 * PayBillCallbacks (run when the proceed button finishes its progress) and by BillPayRequest
 * through bill.preferences.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.DefaultRetryPolicy;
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

public class PayBill extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public EditText phoneField;
    public EditText confirmField;
    public EditText noteField;
    public EditText amountField;
    public EditText referenceField;
    public ModernButton proceedButton;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public Spinner billerSpinner;
    /**
     * Backing list of billerAdapter; the adapter reads this same list, so changes to it show in
     * the spinner after notifyDataSetChanged.
     */
    public ArrayList billerNames;
    /**
     * Stays null until the spinner reports a selection; holds the selected item's toString, which
     * is a biller name.
     */
    public String selectedBiller;
    /**
     * Stays null until the fourth PIN box receives a single character; it then holds the four
     * boxes' text joined in order.
     */
    public String pinCode;
    public ArrayAdapter billerAdapter;
    public EditText digitBox1;
    public EditText digitBox2;
    public EditText digitBox3;
    public EditText digitBox4;
    public ResponseMsg responseMsg;
    /**
     * Each URL field stays null when its native string does not split into exactly three parts.
     */
    public String billingUrl;
    public String billPayUrl;

    static {
        // The static block runs before any instance exists, so billing() and billPay() can be
        // called from onCreate.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(2131558452);

        // Each native string must split on ':' into exactly three parts. The first two parts go to
        // Base.decode and the third is appended unchanged, so "a:b:c" gives decode(a, b) + "c".
        // Any other part count leaves billingUrl null.
        String[] billingUrlParts = billing().split(":");
        if (billingUrlParts.length == 3) {
            billingUrl = Base.decode(billingUrlParts[0], billingUrlParts[1]) + billingUrlParts[2];
        }

        String[] billPayParts = billPay().split(":");
        if (billPayParts.length == 3) {
            billPayUrl = Base.decode(billPayParts[0], billPayParts[1]) + billPayParts[2];
        }

        phoneField     = (EditText) findViewById(2131361930);
        confirmField   = (EditText) findViewById(2131362014);
        referenceField = (EditText) findViewById(2131362114);
        amountField    = (EditText) findViewById(2131362115);
        noteField      = (EditText) findViewById(2131361981);
        digitBox1      = (EditText) findViewById(2131362496);
        digitBox2      = (EditText) findViewById(2131362498);
        digitBox3      = (EditText) findViewById(2131362497);
        digitBox4      = (EditText) findViewById(2131362495);
        proceedButton  = (ModernButton) findViewById(2131362572);

        preferences   = new SharedPreferenceManager(this);
        loading       = new Loading(this);
        responseMsg   = new ResponseMsg(this);
        billerSpinner = (Spinner) findViewById(2131362599);
        billerNames   = new ArrayList();

        // The adapter wraps billerNames itself rather than a copy. That is why onResume can clear
        // and refill the list and then only call notifyDataSetChanged.
        billerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, billerNames);
        billerSpinner.setAdapter(billerAdapter);

        billerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView adapter, View view, int select, long flag) {
                String biller = adapter.getItemAtPosition(select).toString();
                selectedBiller = biller;
            }

            @Override
            public final void onNothingSelected(AdapterView adapter) {
            }
        });

        // The boxes are chained so that a box receiving a digit moves focus to the next one. The
        // first box has no previous box (null). The fourth box is passed as its own next, so focus
        // stays on it after the last digit.
        linkDigitFields(digitBox1, digitBox2, null);
        linkDigitFields(digitBox2, digitBox3, digitBox1);
        linkDigitFields(digitBox3, digitBox4, digitBox2);
        linkDigitFields(digitBox4, digitBox4, digitBox3);

        findViewById(2131362001).setOnClickListener(new ActivityFinishClickListener(this, 12));
        // PayBillCallbacks with code 0 runs once the proceed button's progress completes. It reads
        // the fields and pinCode set up here.
        proceedButton.setOnProgressCompleteListener(new PayBillCallbacks(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The dialog opens before the request is sent and is closed by the DialogDismissTask
        // posted from the success handler. The error path is left to PayBillCallbacks with code 1.
        loading.show();

        JsonObjectRequest request = new JsonObjectRequest(0, billingUrl, null,
                new BillerListListener(this) {
                    @Override
                    public final void onResponse(JSONObject response) {
                        try {
                            // The list is replaced only when "status" is true; otherwise the
                            // previous names stay and only the dismiss is scheduled.
                            if (response.getBoolean("status")) {
                                // Refilled on every resume, so each biller is listed once
                                billerNames.clear();
                                // "data" may be an array of objects or an object whose values are
                                // objects, and each entry must have "name". For an array
                                // [{"name":"X"},{"name":"Y"}], the spinner shows X and Y. Any
                                // other type of "data" leaves the list empty but still refreshes
                                // it.
                                Object data = response.get("data");
                                if (data instanceof JSONArray) {
                                    JSONArray array = (JSONArray) data;
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject provider = array.getJSONObject(i);
                                        String name = provider.getString("name");
                                        billerNames.add(name);
                                    }
                                } else if (data instanceof JSONObject) {
                                    JSONObject objData = (JSONObject) data;
                                    Iterator<String> keys = objData.keys();
                                    while (keys.hasNext()) {
                                        JSONObject provider = objData.getJSONObject(keys.next());
                                        String name = provider.getString("name");
                                        billerNames.add(name);
                                    }
                                }

                                billerAdapter.notifyDataSetChanged();
                            }

                            Handler handler = new Handler();
                            // The dismiss is posted 100 ms later, whether or not status was true.
                            handler.postDelayed(new DialogDismissTask(9, this), 100);
                        } catch (JSONException ex) {
                            // A missing "status", or an entry without "name", ends up here before
                            // the dismiss is posted, and the exception is rethrown unchecked.
                            throw new RuntimeException(ex);
                        }
                    }
                },
                new PayBillCallbacks(this, 1)) {

            @Override
            public final Map getHeaders() {
                Map headers = new HashMap();
                StringBuilder sb = new StringBuilder("Bearer ");
                HeaderUtil.Helper.putAuthHeader(preferences, sb, headers, "Authorization");
                return headers;
            }
        };

        // With caching off and the queue cache cleared, every resume fetches the list again. The
        // timeout starts at 10000 ms, with Volley's default retry count and backoff multiplier.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(this);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    public final void linkDigitFields(EditText current, EditText next, EditText prev) {
        current.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a text of exactly one character moves focus on. Clearing a box (length 0)
                // or pasting several characters does not.
                if (s.length() == 1) {
                    next.requestFocus();
                    // pinCode is rebuilt only when the fourth box changes. Editing an earlier box
                    // later leaves the old pinCode until box four changes again.
                    if (current == digitBox4) {
                        StringBuilder builder = new StringBuilder();
                        InputText.append(digitBox1, builder);
                        InputText.append(digitBox2, builder);
                        InputText.append(digitBox3, builder);
                        StringBuilder builder2 = builder.append(digitBox4.getText().toString());

                        pinCode = builder2.toString();
                    }
                }
            }

            @Override
            public final void afterTextChanged(Editable editable) {
            }
        });

        // The previous box (null for the first) is handed to BackspaceFocusListener together with
        // code 3.
        current.setOnKeyListener(new BackspaceFocusListener(current, prev, 3));
    }

    private native String billPay();
    private native String billing();
}
