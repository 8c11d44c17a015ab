/*
 * Drives the four-box PIN screen. On each resume it sends a GET to accountInfoUrl with the stored
 * bearer token, and AccountInfoListener handles the reply. The boxes are chained so that typing a
 * digit moves focus forward and backspace moves it back. Typing into the fourth box submits all
 * four digits by POST to pinUrl, and PinCheckListener checks the result. Failures go to
 * ErrorResponseListener with mode 0 for account info and 1 for the PIN. The endpoints come from
 * native-library strings built in onCreate.
 */
package com.galnolin.topup.auth;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.screens.BackspaceFocusListener;
import com.galnolin.topup.utils.Base;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PInActivity extends androidx.appcompat.app.AppCompatActivity {
    public Loading loading;

    /**
     * Static, so a value is shared by every instance; no code in this class assigns it.
     */
    public static String userName;
    public EditText otpBox1, otpBox2, otpBox3, otpBox4;
    public ImageView bannerView;

    public SharedPreferenceManager preferenceManager;
    public ResponseMsg responseMsg;

    public String pinUrl, accountInfoUrl, iconBaseUrl;
    public TextView nameText, phoneText;

    static {
        // Must run before onCreate calls getPin, accountInfo and icon.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_input);

        // Bind views
        otpBox1 = findViewById(R.id.otp1);
        otpBox2 = findViewById(R.id.otp2);
        otpBox3 = findViewById(R.id.otp3);
        otpBox4 = findViewById(R.id.otp4);

        nameText = findViewById(R.id.nameText);
        phoneText = findViewById(R.id.phoneText);
        bannerView = findViewById(R.id.bannerView);

        preferenceManager = new SharedPreferenceManager(PInActivity.this);
        loading = new Loading(PInActivity.this);
        responseMsg = new ResponseMsg(PInActivity.this);

        String[] accURL = getPin().split(":");
        // The pinUrl and accountInfoUrl strings must each split into three pieces, or their fields
        // stay null.
        if (accURL.length == 3) {
            String base64Url = accURL[0];
            String base64Url1 = accURL[1];
            String baseUrl = Base.decode(base64Url, base64Url1);
            pinUrl = baseUrl + accURL[2];
        }

        String[] iURL = accountInfo().split(":");
        if (iURL.length == 3) {
            String base64Url = iURL[0];
            String base64Url1 = iURL[1];
            String baseUrl = Base.decode(base64Url, base64Url1);
            accountInfoUrl = baseUrl + iURL[2];
        }

        String[] baseURl = icon().split(":");
        // The icon string is expected in two pieces, not three. With any other count, iconBaseUrl
        // stays null.
        if (baseURl.length == 2) iconBaseUrl = Base.decode(baseURl[0], baseURl[1]);

        // The first box has no previous box. The fourth names itself as next, so focus stays on it
        // after its digit while the submit fires.
        bindOtpBox(otpBox1, otpBox2, null);
        bindOtpBox(otpBox2, otpBox3, otpBox1);
        bindOtpBox(otpBox3, otpBox4, otpBox2);
        bindOtpBox(otpBox4, otpBox4, otpBox3);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Shown on every resume, before the request; this method does not hide it.
        loading.show();
        JsonObjectRequest postRequest = new JsonObjectRequest(
                0, accountInfoUrl, null,
                new AccountInfoListener(this),
                new ErrorResponseListener(this, 0)) {
            // bearer token header
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The token is read when Volley asks for headers, so it reflects the stored value
                // at send time.
                params.put("Authorization", "Bearer " + preferenceManager.getAuthToken());
                return params;
            }
        };
        postRequest.setShouldCache(false);

        // A new queue is built on each call, and its cache is cleared after the request is queued.
        RequestQueue requestQueue = Volley.newRequestQueue(PInActivity.this);
        requestQueue.add(postRequest);
        requestQueue.getCache().clear();
    }

    public final void bindOtpBox(EditText current, EditText next, EditText previous) {
        current.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a text of exactly one character advances focus; clearing a box (length 0)
                // does nothing here.
                if (s.length() == 1) {
                    next.requestFocus();
                    // Only the fourth box submits, even if earlier boxes are still empty;
                    // submitOtp checks the length.
                    if (current == otpBox4) {
                        try {
                            submitOtp();
                        } catch (JSONException e) {
                            // TextWatcher cannot throw checked exceptions, so a JSONException from
                            // building the body is rethrown unchecked.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });

        // Backspace handling is passed the previous box, which is null for the first box.
        current.setOnKeyListener(new BackspaceFocusListener(current, previous, 0));
    }

    public void submitOtp() throws JSONException {
        StringBuilder sb = new StringBuilder();

        sb.append(otpBox1.getText().toString());
        sb.append(otpBox2.getText().toString());
        sb.append(otpBox3.getText().toString());
        sb.append(otpBox4.getText().toString());

        String otp = sb.toString();

        // Each box contributes its text. For example, "1", "2", "" and "4" join to "124", length
        // 3, which gives the toast instead of a request.
        if (otp.length() == 4) {
            loading.show();
            JSONObject params = new JSONObject();
            params.put("pin", otp);
            // Method 1 is Volley's POST, with {"pin": otp} as the body, and PinCheckListener also
            // gets the PIN string.
            JsonObjectRequest postRequest = new JsonObjectRequest(1, pinUrl, params, new PinCheckListener(this, otp), new ErrorResponseListener(this, 1)) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", "Bearer " + preferenceManager.getAuthToken());
                    return params;
                }
            };
            postRequest.setShouldCache(false);
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(postRequest);
            requestQueue.getCache().clear();
        } else {
            showToast("Please enter the full OTP.");
        }
    }

    private native String getPin();

    private native String accountInfo();

    private native String icon();

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
