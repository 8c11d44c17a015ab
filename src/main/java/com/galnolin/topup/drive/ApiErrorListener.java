package com.galnolin.topup.drive;

import X0.i;
import X0.m_2;
import X0.p_2;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.r_2;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiErrorListener implements m_2 {
    private final r_2 host;
    private final int type;

    public ApiErrorListener(int type, r_2 host) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void h(p_2 error) {
        String session = "";
        String message = "An error occurred.";
        r_2 fragment = this.host;
        switch (this.type) {
            case 0: {
                Airtel airtel = (Airtel) fragment;
                i response = error.J;
                if (response != null) {
                    try {
                        String body = new String(response.b, StandardCharsets.UTF_8);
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
                    if (response.a == 401) {
                        airtel.responseMsg.show();
                        airtel.responseMsg.showMessage(message, session);
                        airtel.responseMsg.setCloseAction(airtel.g(), airtel.loading);
                        Toast.makeText(airtel.i(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(airtel.i(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(airtel.i(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(4, airtel), 100L);
                return;
            }
            case 1: {
                Banglalink banglalink = (Banglalink) fragment;
                i response = error.J;
                if (response != null) {
                    try {
                        String body = new String(response.b, StandardCharsets.UTF_8);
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
                    if (response.a == 401) {
                        banglalink.responseMsg.show();
                        banglalink.responseMsg.showMessage(message, session);
                        banglalink.responseMsg.setCloseAction(banglalink.g(), banglalink.loading);
                        Toast.makeText(banglalink.i(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(banglalink.i(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(banglalink.i(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(5, banglalink), 100L);
                return;
            }
            case 2: {
                Grammen grammen = (Grammen) fragment;
                i response = error.J;
                if (response != null) {
                    try {
                        String body = new String(response.b, StandardCharsets.UTF_8);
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
                    if (response.a == 401) {
                        grammen.responseMsg.show();
                        grammen.responseMsg.showMessage(message, session);
                        grammen.responseMsg.setCloseAction(grammen.g(), grammen.loading);
                        Toast.makeText(grammen.i(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(grammen.i(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(grammen.i(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(6, grammen), 100L);
                return;
            }
            default: {
                Robi robi = (Robi) fragment;
                i response = error.J;
                if (response != null) {
                    try {
                        String body = new String(response.b, StandardCharsets.UTF_8);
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
                    if (response.a == 401) {
                        robi.responseMsg.show();
                        robi.responseMsg.showMessage(message, session);
                        robi.responseMsg.setCloseAction(robi.g(), robi.loading);
                        Toast.makeText(robi.i(), session, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", session);
                    } else {
                        Toast.makeText(robi.i(), "Error: " + message, Toast.LENGTH_SHORT).show();
                        Log.e("@@@", "Error: " + message);
                    }
                } else {
                    Toast.makeText(robi.i(), "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("@@@", "Network error: " + error.getMessage());
                }
                new Handler().postDelayed(new DismissDialogRunnable(7, robi), 100L);
                return;
            }
        }
    }
}
