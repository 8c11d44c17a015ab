/*
 * Supplies the package-list fragment's three hooks: a native address string, AirtelPackageListener
 * for successful replies, and error mode 0 for ApiErrorListener.
 */
package com.galnolin.topup.drive;

import com.android.volley.Response;

import org.json.JSONObject;

/** Airtel's packages (see DriveList). */
public class Airtel extends DriveList {

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    native String packageList();

    @Override
    final Response.Listener<JSONObject> listener() {
        return new AirtelPackageListener(this);
    }

    @Override
    final int errorMode() {
        return 0;
    }
}
