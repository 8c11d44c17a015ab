/*
 * Sets up the forgot-password screen. It builds the send endpoint from a native-library string and
 * binds the phone field and the send button. It keeps countryCode in sync with the country picker,
 * which defaults to "BD" with auto-detection on. Clicks on send go to ForgotClickListener with
 * mode 1, which gets this activity and its public fields.
 */
package com.galnolin.topup.auth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.utils.Base;
import com.hbb20.CountryCodePicker;

public class ForgotActivity extends androidx.appcompat.app.AppCompatActivity {
    public String countryCode, send;
    public EditText phoneField;
    public Button sendButton;
    public Loading loading;
    public CountryCodePicker countryPicker;
    public static final int defaultValue = 0;

    static {
        // Loads the library before any instance calls the native send method.
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        String[] senURL = send().split(":");
        // Three ":"-separated pieces are expected. The first two are passed to Base.decode and the
        // third is appended. Any other count leaves send null.
        if (senURL.length == 3) {
            String base64Url = senURL[0];
            String base64Url1 = senURL[1];
            String baseUrl = Base.decode(base64Url, base64Url1);
            // The field send replaces nothing in the native method of the same name; only the
            // field is reassigned here.
            send = baseUrl + senURL[2];
        }

        countryPicker = findViewById(R.id.country_picker);
        phoneField = findViewById(R.id.phoneField);
        sendButton = findViewById(R.id.sendButton);
        loading = new Loading(ForgotActivity.this);

        findViewById(R.id.backBtn).setOnClickListener(l -> onBackPressed());

        countryPicker.setDefaultCountryUsingNameCode("BD");
        countryPicker.setAutoDetectedCountry(true);
        // Seeded once from the picker's initial selection, then kept current by the change
        // listener on the next line.
        countryCode = countryPicker.getSelectedCountryCode();
        countryPicker.setOnCountryChangeListener(() -> countryCode = countryPicker.getSelectedCountryCode());

        sendButton.setOnClickListener(new ForgotClickListener(this, 1));
    }

    private native String send();
}
