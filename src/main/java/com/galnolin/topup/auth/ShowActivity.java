/*
 * Screen shown after a registration. On creation it builds a notice address from a native string
 * and fetches it with a Volley GET while a loading dialog shows. NoticeListener handles the reply
 * and RegisterCallbacks mode 1 handles failures, while the login button starts LoginActivity and
 * finishes this screen.
 */
package com.galnolin.topup.auth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.galnolin.topup.R;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.utils.Base;

/**
 * Shown once a registration is accepted: the server's note for new accounts, and the way back to
 * the login screen.
 */
public class ShowActivity extends androidx.appcompat.app.AppCompatActivity {
    public Loading loadingDialog;
    public TextView messageText;
    public String noticeUrl;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        // The native string must split into exactly three colon-separated parts: the first two go
        // to Base.decode and the third is appended, and otherwise noticeUrl stays null.
        String[] noticeURL = notice().split(":");
        if (noticeURL.length == 3) {
            noticeUrl = Base.decode(noticeURL[0], noticeURL[1]) + noticeURL[2];
        }
        messageText = findViewById(R.id.messageText);
        loadingDialog = new Loading(this);
        findViewById(R.id.loginButton).setOnClickListener(l -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        loadingDialog.show();
        Volley.newRequestQueue(this).add(new JsonObjectRequest(0, noticeUrl, null, new NoticeListener(this), new RegisterCallbacks(this, 1)));
    }

    private native String notice();
}
