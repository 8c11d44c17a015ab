package com.galnolin.topup.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A plain-text request whose last argument is its Volley method (0 GET, 2 PUT).
 */
public class ApiRequest extends StringRequest {

    public ApiRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int method) {
        // The method code goes to Volley unchecked, so 1 (POST) or 3 (DELETE) would pass straight
        // through as well.
        super(method, url, listener, errorListener);
    }
}
