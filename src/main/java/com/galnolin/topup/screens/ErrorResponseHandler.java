package com.galnolin.topup.screens;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorResponseHandler implements X0.m_2 {
    public final int screenIndex;
    public final g.g_2 activity;

    public ErrorResponseHandler(g.g_2 activity,int screenIndex) {
        this.screenIndex = screenIndex;
        this.activity = activity;
    }

    @Override
    public void h(X0.p_2 error) {
        String session = "";
        String message = "An error occurred.";
        g.g_2 activity = this.activity;
        X0.i response;
        switch(this.screenIndex) {
            case 1: {
                ChatActivity chatActivity = (ChatActivity)activity;
                chatActivity.getClass();
                response = error.J;
                if (response != null) {
                    try {
                        String responseBody = new String(response.b, StandardCharsets.UTF_8);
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

                    if (response.a == 401) {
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
                return;
            }
            case 2: {
                CompanyActivity companyActivity = (CompanyActivity)activity;
                companyActivity.getClass();
                response = error.J;
                if (response != null) {
                    try {
                        String responseBody = new String(response.b, StandardCharsets.UTF_8);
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

                    if (response.a == 401) {
                        companyActivity.responseMsg.show();
                        companyActivity.responseMsg.showMessage(message, session);
                        companyActivity.responseMsg.setupActivityButton(companyActivity, companyActivity.loading);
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
                response = error.J;
                if (response != null) {
                    try {
                        String responseBody = new String(response.b, StandardCharsets.UTF_8);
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

                    if (response.a == 401) {
                        complain.responseMsg.show();
                        complain.responseMsg.showMessage(message, session);
                        complain.responseMsg.setupActivityButton(complain, complain.loading);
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
                response = error.J;
                if (response != null) {
                    try {
                        String responseBody = new String(response.b, StandardCharsets.UTF_8);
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

                    if (response.a == 401) {
                        history.responseMsg.show();
                        history.responseMsg.showMessage(message, session);
                        history.responseMsg.setupActivityButton(history, history.loading);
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
                MyUser user = (MyUser)activity;
                user.getClass();
                response = error.J;
                if (response != null) {
                    try {
                        String responseBody = new String(response.b, StandardCharsets.UTF_8);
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

                    if (response.a == 401) {
                        user.responseMessage.show();
                        user.responseMessage.showMessage(message, session);
                        user.responseMessage.setupActivityButton(user, user.loader);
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
}
