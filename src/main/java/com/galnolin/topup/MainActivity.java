/*
 * Hosts the main screen. On create it turns two native-library strings into a request value and a
 * token value, wires the bottom navigation and shows the dashboard fragment. Each native string
 * must split into exactly three colon-separated parts: the first two go to Base.decode and the
 * third is appended; any other count leaves the field null. On every resume it sends one uncached
 * request built from extrasValue through a queue kept for the activity's life, then asks Firebase
 * Messaging for the device token. The native methods rely on the library that the static block
 * loads before onCreate runs.
 */
package com.galnolin.topup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.utils.Base;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import com.galnolin.topup.utils.ApiRequest;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    public static final int state=0;
    public ResponseMsg responseMsg;
    public Loading loading;
    public SharedPreferenceManager preferences;
    public String sessionKey,tokenValue,splashValue,extrasValue;
    private RequestQueue requestQueue;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Decode Extras
        String rawExtras = extras();
        // For example "a:b:c" gives three parts and extrasValue = Base.decode("a", "b") + "c",
        // while "a:b" leaves extrasValue null.
        String[] extrasParts = rawExtras.split(":");
        if (extrasParts.length == 3) {
            extrasValue = Base.decode(extrasParts[0], extrasParts[1]) + extrasParts[2];
        }

        // Decode Token
        String rawToken = token();
        // Same three-part rule as the extras: any other part count leaves tokenValue null.
        String[] tokenParts = rawToken.split(":");
        if (tokenParts.length == 3) {
            tokenValue = Base.decode(tokenParts[0], tokenParts[1]) + tokenParts[2];
        }

                // Each helper is bound to this activity as its context.
                responseMsg=new ResponseMsg(MainActivity.this);
                loading=new Loading(MainActivity.this);
                preferences = new SharedPreferenceManager(MainActivity.this);

                BottomNavigationView bottomNav=findViewById(R.id.bottomNav );

                // Each tab waits 100 ms on the main thread before acting. Analysis and menu start
                // new activities, while home puts a fresh DashboardFragment in the container.
                // Returning true marks the tapped item as selected.
                bottomNav.setOnNavigationItemSelectedListener(item -> {

                    if (item.getItemId() == R.id.analysis){

                        new Handler().postDelayed(() -> {
                            Intent intent=new Intent(MainActivity.this,AnalysisActivity.class);
                            startActivity(intent);
                        },100);

                    }

                    if (item.getItemId() == R.id.menu){

                        new Handler().postDelayed(() -> {
                            Intent intent=new Intent(MainActivity.this,MainMenuActivity.class);
                            startActivity(intent);
                        },100);
                    }

                    if (item.getItemId() == R.id.home){

                        new Handler().postDelayed(() -> {
                            showFragment(new DashboardFragment(),false);
                        },100);
                    }

                    return true;
                });
            // The first display adds the fragment because the container is still empty; later
            // displays from the home tab replace it.
            showFragment(new DashboardFragment(),true);

        // permitAll lifts StrictMode's checks for this thread, so work such as network calls on
        // the main thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // extrasValue is null here if onCreate found the wrong part count. Both callbacks ignore
        // the outcome, and the final 0 is passed to ApiRequest as is.
        ApiRequest stringRequest = new ApiRequest(MainActivity.this,extrasValue,
                response -> {
                },error -> {
        }, 0);
        stringRequest.setShouldCache(false);
        // One queue serves every resume, so its worker threads are started only once.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MainActivity.this);
        requestQueue.add(stringRequest);
        // Clearing the queue's cache after each add drops stored responses, so later requests also
        // go to the network.
        requestQueue.getCache().clear();

        // Id
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
                task -> {

                    // A failed token fetch ends here without any other action.
                    if (!task.isSuccessful()) {
                        return;
                    }

                    String gcm = task.getResult();

                });
    }

    /**
     * isFirstTime chooses add over replace. Passing true when a fragment is already shown stacks a
     * second one in the container, while replace removes whatever the container holds before
     * adding.
     */
    public final void showFragment(DashboardFragment fragment, boolean isFirstTime){

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (isFirstTime){
            transaction.add(R.id.container,fragment,null);
        }else {
            transaction.replace(R.id.container,fragment,null);
        }

        // commit runs the transaction later on the main thread, and throws IllegalStateException
        // if called after the activity's state has been saved.
        transaction.commit();

    }

    /**
     * Implemented in the native library; each returns the colon-separated string parsed in
     * onCreate.
     */
    private native String extras();
    private native String token();

    static {
        // Runs when the class is first initialized, before any native method can be called.
        System.loadLibrary("native-lib");
    }
}
