/*
 * Supplies the package-list fragment's three hooks: a native address string,
 * BanglalinkPackageListener for successful replies, and error mode 1 for ApiErrorListener.
 */
package com.galnolin.topup.drive;

import com.android.volley.Response;

import org.json.JSONObject;

/** Banglalink's packages (see DriveList). */
public class Banglalink extends DriveList {

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    native String packageList();

    @Override
    final Response.Listener<JSONObject> listener() {
        return new BanglalinkPackageListener(this);
    }

    @Override
    final int errorMode() {
        return 1;
    }
}
