/*
 * Shows company details. onCreate builds a key from the native aboutCompany() string and sends one
 * CompanyInfoRequest through Volley with a 10-second timeout. CompanyInfoListener fills the
 * screen, and ErrorResponseHandler in mode 2 handles failures. Unlike the chat list, the fetch
 * happens once in onCreate, not on every resume. Tapping the certificate or trade-license image
 * goes through CompanyActivityClickListener, and showImageDialog loads a URL with Glide into a
 * dialog that has a Close button.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lint warnings about API levels are suppressed for the whole class.
 */
@SuppressLint("NewApi")
public class CompanyActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public ImageView certificateView, tradeLicenseView;
    public TextView aboutText;
    public String aboutKey;

    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company);

        String[] aboutParts = aboutCompany().split(":");
        // A key is built only when the string has exactly three parts split on ":"; otherwise
        // aboutKey stays null and is still passed to CompanyInfoRequest.
        if (aboutParts.length == 3) {
            aboutKey = Base.decode(aboutParts[0], aboutParts[1]) + aboutParts[2];
        }

        CardView certificate = findViewById(R.id.certificate);
        CardView tradeLicense = findViewById(R.id.trade_license);
        certificateView = findViewById(R.id.certificateView);
        tradeLicenseView = findViewById(R.id.tradeLicenseView);
        aboutText = findViewById(R.id.about);

        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);

        // One listener class serves the back view and both images, told apart by modes 0, 1 and 2.
        findViewById(R.id.back).setOnClickListener(new CompanyActivityClickListener(this, 0));

        // The image URLs are stored as view tags only in CompanyInfoListener, after a true status.
        // Until then the tags are unset.
        certificateView.setOnClickListener(new CompanyActivityClickListener(this, 1));
        tradeLicenseView.setOnClickListener(new CompanyActivityClickListener(this, 2));

        loading.show();

        JsonObjectRequest jsonRequests = new CompanyInfoRequest(this, aboutKey, new CompanyInfoListener(this), new ErrorResponseHandler(this, 2));

        jsonRequests.setShouldCache(false);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // DefaultRetryPolicy takes milliseconds, so 10 * 1000 gives a first timeout of 10 seconds.
        int timeoutInSecond = 10 * 1000;
        // Volley's default retry count and backoff multiplier apply on top of the 10-second first
        // timeout.
        jsonRequests.setRetryPolicy(new DefaultRetryPolicy(timeoutInSecond, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonRequests);
        requestQueue.getCache().clear();
    }

    private native String aboutCompany();

    public final void showImageDialog(String url) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CompanyActivity.this);
        // The layout is inflated with no parent because the dialog, not this activity, holds it.
        View certificateLayout = getLayoutInflater().inflate(R.layout.certificate_dialog, null);
        ImageView certificateDialogView = certificateLayout.findViewById(R.id.certificateDialog);

        // Glide loads the image in the background and fills the view when it arrives, so the
        // dialog can show before the image does.
        Glide.with(this).load(url).into(certificateDialogView);

        // The layout and button are set on the builder before create() makes the dialog.
        builder.setView(certificateLayout);
        // DialogDismissClickListener handles the "Close" button.
        DialogDismissClickListener closeListener = new DialogDismissClickListener();
        builder.setPositiveButton("Close", closeListener);
        builder.create().show();
    }

    static {
        // Loads native-lib before onCreate calls the native aboutCompany().
        System.loadLibrary("native-lib");
    }
}
