/*
 * Serves two roles for several screens, chosen by the index given at construction. As a Volley
 * error listener it turns a failed request into a toast and a log entry; as a TabLayoutMediator
 * strategy it titles the tabs of a pager. Error handling follows one pattern per screen: decode
 * the body as JSON, take "message" and the optional "errors.session", then show session text on
 * HTTP 401 or a generic error otherwise. Every error branch except chat then posts a delayed task
 * for its activity. The index selects a different activity type in each role, so it must match the
 * role the instance is used for.
 */
package com.galnolin.topup.screens;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseHandler implements Response.ErrorListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * In the error role, 1 is ChatActivity, 2 CompanyActivity, 3 Complain, 5 History, and any
     * other value is MyUser.
     */
    public final int screenIndex;
    public final androidx.appcompat.app.AppCompatActivity activity;

    public ErrorResponseHandler(androidx.appcompat.app.AppCompatActivity activity,int screenIndex) {
        this.screenIndex = screenIndex;
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // These defaults survive when the body is not JSON or lacks the keys: session stays empty
        // and message keeps the generic text.
        String session = "";
        String message = "An error occurred.";
        androidx.appcompat.app.AppCompatActivity activity = this.activity;
        NetworkResponse response;
        switch(this.screenIndex) {
            case 1: {
                ChatActivity chatActivity = (ChatActivity)activity;
                // getClass() throws NullPointerException right away if the held activity is null.
                chatActivity.getClass();
                response = error.networkResponse;
                // networkResponse is null when no HTTP reply arrived, for example on a timeout or
                // with no connection, so only Volley's own error message can be shown.
                if (response != null) {
                    try {
                        // The body is decoded as UTF-8 whatever charset the response declares.
                        String responseBody = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(responseBody);
                        // optString falls back to the generic text if the key is absent; for
                        // example, the body {"message":"Bad amount"} gives "Bad amount" and leaves
                        // session empty.
                        message = jsonError.optString("message", "An error occurred.");
                        if (jsonError.has("errors")) {
                            JSONObject errors = jsonError.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    // On 401 the chat screen only toasts the session text, which is empty if the
                    // body had no errors.session.
                    if (response.statusCode == 401) {
                        chatActivity.showToast(session);
                        Log.e("@@@", session);
                    } else {
                        chatActivity.showToast("Error: " + message);
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    chatActivity.showToast("Network error: " + error.getMessage());
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                // The chat branch returns without posting any delayed task, unlike the other
                // branches.
                return;
            }
            case 2: {
                CompanyActivity companyActivity = (CompanyActivity)activity;
                companyActivity.getClass();
                response = error.networkResponse;
                if (response != null) {
                    try {
                        String responseBody = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(responseBody);
                        message = jsonError.optString("message", "An error occurred.");
                        if (jsonError.has("errors")) {
                            JSONObject errors = jsonError.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    if (response.statusCode == 401) {
                        // On 401 the response dialog shows both texts, and the activity and its
                        // loading dialog are passed to setCloseAction.
                        companyActivity.responseMsg.show();
                        companyActivity.responseMsg.showMessage(message, session);
                        companyActivity.responseMsg.setCloseAction(companyActivity, companyActivity.loading);
                        Toast.makeText(companyActivity, session, 0).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(companyActivity, "Error: " + message, 0).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(companyActivity, "Network error: " + error.getMessage(), 0).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }

                (new Handler()).postDelayed(new DialogDismissTask(11, companyActivity), 100L);
                return;
            }
            case 3: {
                Complain complain = (Complain)activity;
                complain.getClass();
                response = error.networkResponse;
                if (response != null) {
                    try {
                        String responseBody = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(responseBody);
                        message = jsonError.optString("message", "An error occurred.");
                        if (jsonError.has("errors")) {
                            JSONObject errors = jsonError.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    if (response.statusCode == 401) {
                        complain.responseMsg.show();
                        complain.responseMsg.showMessage(message, session);
                        complain.responseMsg.setCloseAction(complain, complain.loading);
                        Toast.makeText(complain, session, 0).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(complain, "Error: " + message, 0).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(complain, "Network error: " + error.getMessage(), 0).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }

                (new Handler()).postDelayed(new DialogDismissTask(12, complain), 100L);
                return;
            }
            case 5: {
                History history = (History)activity;
                history.getClass();
                response = error.networkResponse;
                if (response != null) {
                    try {
                        String responseBody = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(responseBody);
                        message = jsonError.optString("message", "An error occurred.");
                        if (jsonError.has("errors")) {
                            JSONObject errors = jsonError.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    if (response.statusCode == 401) {
                        history.responseMsg.show();
                        history.responseMsg.showMessage(message, session);
                        history.responseMsg.setCloseAction(history, history.loading);
                        Toast.makeText(history, session, 0).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(history, "Error: " + message, 0).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(history, "Network error: " + error.getMessage(), 0).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }

                (new Handler()).postDelayed(new DialogDismissTask(14, history), 100L);
                return;
            }
            default: {
                // The default branch uses MyUser's responseMessage and loader fields, named
                // differently from the other screens' responseMsg and loading.
                MyUser user = (MyUser)activity;
                user.getClass();
                response = error.networkResponse;
                if (response != null) {
                    try {
                        String responseBody = new String(response.data, StandardCharsets.UTF_8);
                        JSONObject jsonError = new JSONObject(responseBody);
                        message = jsonError.optString("message", "An error occurred.");
                        if (jsonError.has("errors")) {
                            JSONObject errors = jsonError.getJSONObject("errors");
                            if (errors.has("session")) {
                                session = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("@@@", e.getMessage());
                    }

                    if (response.statusCode == 401) {
                        user.responseMessage.show();
                        user.responseMessage.showMessage(message, session);
                        user.responseMessage.setCloseAction(user, user.loader);
                        Toast.makeText(user, session, 0).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(user, "Error: " + message, 0).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(user, "Network error: " + error.getMessage(), 0).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }

                (new Handler()).postDelayed(new DialogDismissTask(15, user), 100L);
                return;
            }
        }

    }

    /** Tab titles of the pagers: mode 0 AddMoney, 4 DrivePackage, 7 RegularPackage. */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position indexes titles directly, so the pager must not have more pages than titles, or
        // ArrayIndexOutOfBoundsException is thrown.
        switch (this.screenIndex) {
            case 0:
                tab.setText(((AddMoney) this.activity).pagerAdapter.titles[position]);
                return;
            case 4:
                tab.setText(((DrivePackage) this.activity).pagerAdapter.titles[position]);
                return;
            default:
                tab.setText(((RegularPackage) this.activity).pagerAdapter.titles[position]);
        }
    }
}
