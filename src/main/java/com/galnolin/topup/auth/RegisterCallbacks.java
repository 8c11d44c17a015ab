/*
 * Callback object for two unrelated events: a country change on RegisterActivity's picker, and
 * Volley errors on ShowActivity or VerifyActivity requests. The country callback copies the
 * picker's selected name and code into RegisterActivity fields, which RegisterClickListener later
 * reads when it builds the phone extra. The error callback toasts the Volley message and, after
 * 100 ms, closes the matching loading dialog through a mode-specific task.
 */
package com.galnolin.topup.auth;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.hbb20.CountryCodePicker;

/**
 * onCountrySelected() always casts target to RegisterActivity. onErrorResponse casts by mode: 1 expects
 * ShowActivity, any other value expects VerifyActivity.
 */
public final class RegisterCallbacks implements CountryCodePicker.OnCountryChangeListener, Response.ErrorListener {
      public final int mode;
      public final androidx.appcompat.app.AppCompatActivity target;

      public RegisterCallbacks(androidx.appcompat.app.AppCompatActivity target, int mode) {
          this.mode = mode;
          this.target = target;
      }

      @Override
      public void onCountrySelected() {
          RegisterActivity activity = (RegisterActivity) this.target;
            activity.countryName = activity.countryPicker.getSelectedCountryName();
            // The code is the dialing prefix without "+", for example "44", and
            // RegisterClickListener puts it directly in front of the typed number.
            activity.countryCode = activity.countryPicker.getSelectedCountryCode();
      }

      @Override
      public void onErrorResponse(VolleyError error) {
          switch (this.mode) {
              case 1: {
                  ShowActivity activity = (ShowActivity) this.target;
                  Toast.makeText(activity, "Network error: " + error.getMessage(), 0).show();
                  Log.e("@@@", "Network error: " + error.getMessage());
                  // Mode 4 falls to DelayedActionTask's default branch, which dismisses
                  // ShowActivity's loadingDialog.
                  new Handler().postDelayed(new DelayedActionTask(4, activity), 100L);
                  break;
              }

              // VerifyClickListener constructs this object with mode 2, so its failures land here.
              default: {
                  VerifyActivity activity = (VerifyActivity) this.target;
                  Toast.makeText(activity, "Network error: " + error.getMessage(), 0).show();
                  // Mode 1 makes VerifyDismissTask dismiss the loadingDialog that
                  // VerifyClickListener showed before sending the request.
                  new Handler().postDelayed(new VerifyDismissTask(activity, 1), 100L);
                  break;
              }
          }
      }
}
