/*
 * Volley callback for the Profile screen's requests, where mode tells which request's reply is
 * being handled. On success, mode 1 handles the profile update, 3 the PIN change, and 5 a profile
 * data load. Any other mode, such as 7, handles the password change. On error, modes 0, 2 and 4
 * close the loading dialog and show a generic network message, while every other mode reads the
 * server's error body. Most paths close the loading dialog either directly or by posting a
 * DismissDialogTask on a Handler, and tell the user the outcome with a Toast.
 */
package com.galnolin.topup.screens;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.fragments.DashboardFragment;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileResponseCallback implements Response.ErrorListener, Response.Listener<JSONObject> {
    public final int mode;
    public final Profile profile;

    public ProfileResponseCallback(Profile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override  // Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
        Profile profile = this.profile;
        // Error mode 0 comes from the password change, 2 from the profile update and 4 from the
        // PIN change. Modes 1, 3 and any others fall into the shared branch that reads the body.
        switch (this.mode) {
            case 0:
                profile.loading.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, "Network error. Please try again.", 0).show();
                return;
            case 1:
            case 3:
            default:
                int flag = Profile.DEFAULT_FLAG;
                profile.getClass();
                // When networkResponse is null there is no body to parse, so only the exception message is
                // shown.
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    String str = "An error occurred.";
                    String str2 = "";
                    try {
                        // data is turned into text with the platform default charset. If it is not
                        // JSON, str keeps "An error occurred." and str2 stays empty.
                        String str3 = new String(response.data);
                        JSONObject jsonObject = new JSONObject(str3);
                        // optString keeps the generic text when "message" is missing. For example,
                        // {"message":"Expired","errors":{"session":"Login again"}} gives str
                        // "Expired" and str2 "Login again".
                        str = jsonObject.optString("message", str);
                        if (jsonObject.has("errors")) {
                            // getJSONObject throws if "errors" is not an object, which leaves str
                            // as already read and str2 empty.
                            JSONObject errors = jsonObject.getJSONObject("errors");
                            if (errors.has("session")) {
                                str2 = errors.getString("session");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 401: show the server's session message in the dialog
                    if (response.statusCode == 401) {
                        profile.responseMsg.show();
                        profile.responseMsg.showMessage(str, str2);
                        profile.responseMsg.setCloseAction(profile, profile.loading);
                        // This Toast shows str2, so it is empty when the body had no session
                        // entry.
                        Toast.makeText(profile, str2, 0).show();
                    } else {
                        // For any status other than 401, only the message is shown, with an
                        // "Error: " prefix. Given the example above, it shows "Error: Expired".
                        Toast.makeText(profile, "Error: " + str, 0).show();
                    }
                } else {
                    Toast.makeText(profile, "Network error: " + error.getMessage(), 0).show();
                }
                // Every path through this branch reaches this post, so loading is closed 100 ms
                // later no matter what the body held.
                new Handler().postDelayed(new DismissDialogTask(profile, 3), 100);
                return;
            case 2:
                profile.loading.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, "Network error. Please try again.", 0).show();
                return;
            case 4:
                profile.loading.dismiss();
                Log.e("@@@", "Error2: " + error.toString());
                Toast.makeText(profile, "Network error. Please try again.", 0).show();
                return;
        }
    }

    @Override // Response.Listener<JSONObject>
    public void onResponse(JSONObject jsonObject) {
        Profile profile = this.profile;
        // On success, mode 1 comes from the profile update, 3 from the PIN change, and 7 from the
        // password change, which reaches default. ProfileClickListener never passes mode 5.
        switch (this.mode) {
            case 1: {
                int flag = Profile.DEFAULT_FLAG;
                profile.getClass();
                try {
                    // A missing or non-boolean "status" jumps to the catch, which closes loading and
                    // tells the user, as a false status without errors does.
                    if (jsonObject.getBoolean("status")) {
                        String message = jsonObject.getString("message");
                        // On a true status, loading is not closed here. The message goes to a
                        // DelayedToastTask with mode 2, which runs one second later.
                        new Handler().postDelayed(new DelayedToastTask(profile, message, 2), 1000);
                        return;
                    } else if (jsonObject.has("errors")) {
                        // showErrors receives the whole response when status is false and "errors"
                        // is present.
                        profile.showErrors(jsonObject);
                        Log.e("@@@", "Res Error: " + jsonObject);
                        return;
                    } else {
                        profile.loading.dismiss();
                        Toast.makeText(profile, "An error occurred.", 0).show();
                        return;
                    }
                } catch (JSONException e) {
                    Log.e("@@@", "Error1: " + e.getMessage());
                    profile.loading.dismiss();
                    Toast.makeText(profile, "An error occurred.", 0).show();
                    return;
                }
            }
            case 3: {
                int flag = Profile.DEFAULT_FLAG;
                profile.getClass();
                try {
                    // The dismiss is posted before the body is read, so loading closes about 100
                    // ms later whichever branch follows, including the one that returns without
                    // doing anything.
                    new Handler().postDelayed(new DismissDialogTask(profile, 1), 100);
                    if (jsonObject.has("message")) {
                        String string3 = jsonObject.getString("message");
                        // Length value 1 gives a long Toast. The three PIN fields are cleared only
                        // when the reply has a message.
                        Toast.makeText(profile.getApplicationContext(), string3, 1).show();
                        profile.oldPinField.setText("");
                        profile.newPinField.setText("");
                        profile.confirmPinField.setText("");
                        return;
                    } else if (jsonObject.has("errors")) {
                        String string4 = jsonObject.getString("errors");
                        // The server's error text is shown both on the old PIN field, which takes
                        // focus, and in a short Toast.
                        profile.oldPinField.requestFocus();
                        profile.oldPinField.setError(string4);
                        Toast.makeText(profile, string4, 0).show();
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    profile.loading.dismiss();
                    return;
                }
            }
            case 5: {
                int flag = Profile.DEFAULT_FLAG;
                profile.getClass();
                try {
                    // Fields are filled only when status is true, and the dismiss is posted in
                    // both cases.
                    if (jsonObject.getBoolean("status")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        profile.nameField.setText(data.getString("name"));
                        profile.phoneField.setText(data.getString("phone"));
                        profile.emailField.setText(data.getString("email"));
                        // The image address joins imageBaseUrl, a slash and the stored name; for
                        // example, a stored "a.jpg" gives imageBaseUrl + "/a.jpg". dontAnimate
                        // shows the image without Glide's fade.
                        com.bumptech.glide.Glide.with(profile).load(DashboardFragment.imageBaseUrl + "/" + data.getString("profile")).dontAnimate().into(profile.photoView);
                    }
                    new Handler().postDelayed(new DismissDialogTask(profile, 0), 100);
                    return;
                } catch (JSONException e) {
                    // A missing "data" key or field throws here, before the dismiss is posted, so
                    // this path never reaches the post.
                    throw new RuntimeException(e);
                }
            }
            default: {
                int flag = Profile.DEFAULT_FLAG;
                profile.getClass();
                try {
                    // The password reply follows the same steps as the PIN case above, but acts on
                    // the three password fields.
                    new Handler().postDelayed(new DismissDialogTask(profile, 2), 100);
                    if (jsonObject.has("message")) {
                        String string = jsonObject.getString("message");
                        Toast.makeText(profile.getApplicationContext(), string, 1).show();
                        profile.oldPasswordField.setText("");
                        profile.newPasswordField.setText("");
                        profile.confirmPasswordField.setText("");
                        return;
                    } else if (jsonObject.has("errors")) {
                        String string2 = jsonObject.getString("errors");
                        profile.oldPasswordField.requestFocus();
                        profile.oldPasswordField.setError(string2);
                        Toast.makeText(profile, string2, 0).show();
                        return;
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    profile.loading.dismiss();
                    return;
                }
            }
        }
    }
}
