/*
 * Supplies the package-list fragment's three hooks: a native address string,
 * GrammenPackageListener for successful replies, and error mode 2 for ApiErrorListener.
 */
package com.galnolin.topup.drive;

import com.android.volley.Response;

import org.json.JSONObject;

/** Grammen's packages (see DriveList). */
public class Grammen extends DriveList {

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    native String packageList();

    @Override
    final Response.Listener<JSONObject> listener() {
        return new GrammenPackageListener(this);
    }

    @Override
    final int errorMode() {
        return 2;
    }
}
