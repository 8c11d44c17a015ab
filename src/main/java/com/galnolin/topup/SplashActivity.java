/*
 * Shows a logo screen, plays a short sound and turns native strings into a request value and a key
 * pair. splashSecret follows a three-part rule: Base.decode of the first two colon-separated parts
 * plus the third. The keys string needs exactly two parts. It then sends one request with a 10 s
 * timeout, and whichever way that ends, it opens MainActivity half a second later and finishes.
 * onDestroy releases the player.
 */
package com.galnolin.topup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;

import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

import com.galnolin.topup.utils.ApiRequest;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    public MediaPlayer mediaPlayer;     // Sound
    public ResponseMsg responseMsg;
    public SharedPreferenceManager preferences;
    public String splashSecret,keyId,keySecret;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_);

        // Sound
        mediaPlayer = MediaPlayer.create(this, R.raw.notify); // Load sound from res/raw
        // create() answers null when the sound cannot be played, as onDestroy allows for.
        if (mediaPlayer != null) mediaPlayer.start();

        // Decode
        String raw = splashData();
        // Any part count other than three leaves splashSecret null, and that null is then passed
        // to the request as logo.
        String[] parts = raw.split(":");
        if (parts.length == 3) {
            String o = parts[0];
            String c = parts[1];
            String g = parts[2];
            splashSecret = Base.decode(o, c) + g;
        }

        String k1=keys();
        // For example "id:secret" sets both fields; a string with three parts or no colon leaves
        // both null.
        String[] partsKeys = k1.split(":");
        if (partsKeys.length == 2) {
            keyId = partsKeys[0];
            keySecret = partsKeys[1];
        }

        preferences=new SharedPreferenceManager(SplashActivity.this);
        responseMsg=new ResponseMsg(SplashActivity.this);

        // A new queue is built each time this screen is created.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivity.this);
        String logo = splashSecret;
        // Success and error both open MainActivity after 500 ms and close the splash, so it moves
        // on whatever the outcome and back does not return to it.
        Request<?> imageRequest=new ApiRequest(SplashActivity.this,logo,
                response -> {

                    new Handler().postDelayed(() -> {
                        Intent intent=new Intent(SplashActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                    },500);

                }, error -> {

            new Handler().postDelayed(() -> {

                Intent intent=new Intent(SplashActivity.this,MainActivity.class);
                startActivity(intent);
                finish();

            },500);

        }, 2);
        // Each attempt waits up to 10000 ms, with Volley's default retry count and backoff
        // multiplier. The error callback fires only after the retries run out.
        imageRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(imageRequest);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // কাজ শেষ হলে মেইনে ফিরে/বন্ধ হলে sound stop
        if (mediaPlayer != null) {
            // release frees the player's resources; nulling the field stops later code from
            // touching a released player.
            mediaPlayer.release();   // memory free
            mediaPlayer = null;
        }
    }

    /**
     * Both return colon-separated strings that onCreate splits and checks for part count.
     */
    private native String splashData();
    private native String keys();

    static {
        System.loadLibrary("native-lib");
    }
}
