/*
 * Supplies the package-list fragment's three hooks: a native address string, RobiPackageListener
 * for successful replies, and error mode 3 for ApiErrorListener.
 */
package com.galnolin.topup.drive;

import com.android.volley.Response;

import org.json.JSONObject;

/** Robi's packages (see DriveList). */
public class Robi extends DriveList {

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    native String packageList();

    @Override
    final Response.Listener<JSONObject> listener() {
        return new RobiPackageListener(this);
    }

    @Override
    final int errorMode() {
        return 3;
    }
}
