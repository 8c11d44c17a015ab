/*
 * Turns a failed Volley request from one of four operator fragments into user feedback, then
 * closes that fragment's loading dialog. The type field picks the class the host is cast to: 0
 * Airtel, 1 Banglalink, 2 Grammen, and any other value Robi. Each branch reads the error body as
 * JSON to get a message and an optional session error. It then shows the fragment's response
 * dialog on HTTP 401, or a toast otherwise. Finally it posts a DismissDialogRunnable of type 4 to
 * 7, matching the same fragment, to run after 100 ms.
 */
package com.galnolin.topup.drive;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiErrorListener implements Response.ErrorListener {
    /**
     * Must be an instance of the class that type selects, or the cast in onErrorResponse throws
     * ClassCastException.
     */
    private final Fragment host;
    /**
     * Selects the branch: 0, 1 or 2, with any other value taking the default Robi branch.
     */
    private final int type;

    public ApiErrorListener(int type, Fragment host) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Stays empty unless the body carries errors.session; when present it becomes both the 401
        // dialog detail and the toast text.
        String session = "";
        // Title used when there is no body, the body is not JSON, or it has no message key.
        String message = "An error occurred.";
        Fragment fragment = this.host;
        switch (this.type) {
            case 0: {
                Airtel airtel = (Airtel) fragment;
                // networkResponse is null when no HTTP reply arrived at all, such as on a timeout
                // or with no connection, so that case falls to the Network error toast.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {
                        String body = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(body);
                        // Example: the body {"message":"Expired","errors":{"session":"Login
                        // again"}} gives message Expired and session Login again; a body without
                        // errors keeps session empty.
                        message = jsonObject.optString("message", "An error occurred.");
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; message and session keep whatever was
                        // parsed before the failure, and the status check below still runs.
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }
                    // A 401 opens the fragment's response dialog. show() must come before
                    // showMessage because ResponseMsg finds its views in onCreate, which the first
                    // show() triggers.
                    if (response.statusCode == 401) {
                        airtel.responseMsg.show();
                        airtel.responseMsg.showMessage(message, session);
                        // Replaces the close button handler so that closing acts with this
                        // fragment's activity and loading dialog.
                        airtel.responseMsg.setCloseAction(airtel.getActivity(), airtel.loading);
                        Toast.makeText(airtel.getContext(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(airtel.getContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(airtel.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // Reached on every path of this branch; the 100 ms post runs the dismissal on the
                // Looper of the calling thread instead of inline.
                new Handler().postDelayed(new DismissDialogRunnable(4, airtel), 100L);
                return;
            }
            case 1: {
                // Same flow as case 0 for a Banglalink host, with dismissal through
                // DismissDialogRunnable type 5.
                Banglalink banglalink = (Banglalink) fragment;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {
                        String body = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(body);
                        message = jsonObject.optString("message", "An error occurred.");
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }
                    if (response.statusCode == 401) {
                        banglalink.responseMsg.show();
                        banglalink.responseMsg.showMessage(message, session);
                        banglalink.responseMsg.setCloseAction(banglalink.getActivity(), banglalink.loading);
                        Toast.makeText(banglalink.getContext(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(banglalink.getContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(banglalink.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(5, banglalink), 100L);
                return;
            }
            case 2: {
                // Same flow for a Grammen host, with dismissal through type 6.
                Grammen grammen = (Grammen) fragment;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {
                        String body = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(body);
                        message = jsonObject.optString("message", "An error occurred.");
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }
                    if (response.statusCode == 401) {
                        grammen.responseMsg.show();
                        grammen.responseMsg.showMessage(message, session);
                        grammen.responseMsg.setCloseAction(grammen.getActivity(), grammen.loading);
                        Toast.makeText(grammen.getContext(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(grammen.getContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(grammen.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(6, grammen), 100L);
                return;
            }
            default: {
                // Any type other than 0 to 2 lands here, so the host must be a Robi; dismissal
                // uses type 7.
                Robi robi = (Robi) fragment;
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    try {
                        String body = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(body);
                        message = jsonObject.optString("message", "An error occurred.");
                        if (jsonObject.has("errors")) {
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }
                    if (response.statusCode == 401) {
                        robi.responseMsg.show();
                        robi.responseMsg.showMessage(message, session);
                        robi.responseMsg.setCloseAction(robi.getActivity(), robi.loading);
                        Toast.makeText(robi.getContext(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(robi.getContext(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(robi.getContext(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(7, robi), 100L);
                return;
            }
        }
    }
}
