/*
 * Reads the auth token and user PIN from the app's private SharedPreferences file, whose name
 * comes from the app_settings string resource. An editor is opened at construction for any writer.
 */
package com.galnolin.topup.extras;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnolin.topup.R;

public class SharedPreferenceManager {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SharedPreferenceManager(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_settings), 0);
        this.preferences = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    public final String getAuthToken() {
        // Returns an empty string when no token has been stored.
        return preferences.getString("auth_token", "");
    }

    public final String getUserPin() {
        return preferences.getString("user_pin", "");
    }
}
