/*
 * Support screen. onCreate builds supportKey from the native getSupport() string, binds four cards
 * and a text view, and wires the close view to ActivityFinishClickListener in mode 4. Each
 * onResume fetches support info with a SupportInfoRequest, using a 10-second timeout and no
 * caching. SupportInfoListener handles the reply, and ErrorResponseHandler in mode 3 handles
 * failures.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

public class Complain extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public CardView whatsappCard, messengerCard, telegramCard, youtubeCard;
    public TextView aboutText;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public String supportKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complain);

        String[] aboutParts = getSupport().split(":");
        // The same rule as the other screens applies: exactly three ":" parts are needed, or
        // supportKey stays null and is still sent.
        if (aboutParts.length == 3) {
            supportKey = Base.decode(aboutParts[0], aboutParts[1]) + aboutParts[2];
        }

        whatsappCard = findViewById(R.id.whatsapp_card);
        messengerCard = findViewById(R.id.messenger_card);
        telegramCard = findViewById(R.id.telegram_card);
        youtubeCard = findViewById(R.id.youtube_card);
        aboutText = findViewById(R.id.about);

        responseMsg = new ResponseMsg(this);
        loading = new Loading(this);
        preferences = new SharedPreferenceManager(this);

        findViewById(R.id.close).setOnClickListener(new ActivityFinishClickListener(this, 4));
    }

    private native String getSupport();

    @Override
    public final void onResume() {
        super.onResume();

        // The loader is shown before each fetch. SupportInfoListener dismisses it whatever the status.
        loading.show();

        // The key built once in onCreate is reused for the fetch on every resume.
        JsonObjectRequest jsonRequests = new SupportInfoRequest(this, supportKey, new SupportInfoListener(this), new ErrorResponseHandler(this, 3));
        jsonRequests.setShouldCache(false);

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // 10 * 1000 milliseconds sets a first timeout of 10 seconds, with Volley's default retries
        // and backoff.
        int timeoutInSecond = 10 * 1000;
        jsonRequests.setRetryPolicy(new DefaultRetryPolicy(timeoutInSecond, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonRequests);
        requestQueue.getCache().clear();
    }

    static {
        // Loads native-lib before onCreate calls the native getSupport().
        System.loadLibrary("native-lib");
    }
}
