/*
 * Volley error listener for PInActivity requests that turns a failed response into user feedback
 * and schedules the loading dialog to close. It decodes the error body as UTF-8 JSON and takes the
 * top-level message and an optional errors.session string. A 401 opens the activity's responseMsg
 * dialog; other statuses, and failures with no response at all, get a toast. Both mode branches
 * run the same steps and differ only in the mode passed to DismissDialogTask, which is posted 1500
 * ms later in every path.
 */
package com.galnolin.topup.auth;

import android.os.Handler;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseListener implements Response.ErrorListener {
    public final int mode;
    public final PInActivity activity;

    public ErrorResponseListener(PInActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String session;
        String errorMessage;
        PInActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // These defaults survive when the body is not JSON. For example, a 500 with an
                // HTML page leaves errorMessage as "An error occurred." and session empty, so the
                // toast reads "Error: An error occurred.".
                errorMessage = "An error occurred.";
                session = "";
                    // Volley leaves networkResponse null when no HTTP reply arrived, as on a
                    // timeout or with no connectivity, so body parsing is skipped and the
                    // exception's own message is shown instead.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        try {
                            String json = new String(networkResponse.data, StandardCharsets.UTF_8);

                            JSONObject jsonObj = new JSONObject(json);
                            // optString returns the default when the key is missing, so a body
                            // such as {"errors":{}} still yields a readable message.
                            String mainMessage = jsonObj.optString("message", "An error occurred.");
                            errorMessage = mainMessage;

                            if (jsonObj.has("errors")) {
                                // getJSONObject throws if errors is present but is not an object,
                                // for example an array. The catch then clears session but keeps
                                // the message already read on the line above.
                                JSONObject errorsObj = jsonObj.getJSONObject("errors");
                                session = errorsObj.has("session") ? errorsObj.getString("session") : "";
                            } else {
                                session = "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            session = "";
                            Log.e("@@@", e.getMessage());
                        }

                        // 401: the session is no longer valid
                        if (networkResponse.statusCode == 401) {
                            // For a 401 the dialog receives both the server message and the
                            // session text, and setCloseAction is given the activity and its
                            // loading dialog for its close handling.
                            activity.responseMsg.show();
                            activity.responseMsg.showMessage(errorMessage, session);
                            activity.responseMsg.setCloseAction(activity, activity.loading);

                            // The toast shows session alone, which is an empty string when the
                            // body had no errors.session.
                            activity.showToast(session);
                            Log.e("@@@", session);
                        } else {
                            activity.showToast("Error: " + errorMessage);
                            Log.e("@@@", "Error: " + errorMessage);
                        }
                    } else {
                        // If error.getMessage() is null, string concatenation makes the text read
                        // "Network error: null".
                        activity.showToast("Network error: " + error.getMessage());
                        Log.e("@@@", "Network error: " + error.getMessage());
                    }
                    // new Handler() binds to the calling thread's Looper. Volley delivers
                    // callbacks on the main thread, so the dismissal runs on the UI thread 1.5 s
                    // later, even after the 401 dialog has opened.
                    new Handler().postDelayed(new DismissDialogTask(activity, 0), 1500);
                    return;
            }

            // Same handling as mode 0; only the DismissDialogTask mode differs, and
            // DismissDialogTask treats both modes alike.
            default: {
                errorMessage = "An error occurred.";
                session = "";
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null) {
                        try {
                            String json = new String(networkResponse.data, StandardCharsets.UTF_8);
                            JSONObject jsonObj = new JSONObject(json);
                            String mainMessage = jsonObj.optString("message", "An error occurred.");
                            errorMessage = mainMessage;

                            if (jsonObj.has("errors")) {
                                JSONObject errorsObj = jsonObj.getJSONObject("errors");
                                session = errorsObj.has("session") ? errorsObj.getString("session") : "";
                            } else {
                                session = "";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            session = "";
                            Log.e("@@@", e.getMessage());
                        }

                        // 401: the session is no longer valid
                        if (networkResponse.statusCode == 401) {
                            activity.responseMsg.show();
                            activity.responseMsg.showMessage(errorMessage, session);
                            activity.responseMsg.setCloseAction(activity, activity.loading);

                            activity.showToast(session);
                            Log.e("@@@", session);
                        } else {
                            activity.showToast("Error: " + errorMessage);
                            Log.e("@@@", "Error: " + errorMessage);
                        }
                    } else {
                        activity.showToast("Network error: " + error.getMessage());
                        Log.e("@@@", "Network error: " + error.getMessage());
                    }

                    new Handler().postDelayed(new DismissDialogTask(activity, 1), 1500);
            }
        }
    }
}
