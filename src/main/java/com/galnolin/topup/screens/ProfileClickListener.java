/*
 * Handles clicks on the Profile screen, with action choosing the job: saving name, phone and
 * photo; changing the PIN; changing the password; closing the screen; or opening the photo source
 * dialog. The three form actions check their fields in a fixed order and stop at the first bad
 * one, setting an error on it and focusing it. Otherwise they hide the keyboard, show the loading
 * dialog, and queue a JSON body through Volley. Replies go to ProfileResponseCallback instances
 * whose mode numbers pair each request with its own success and error handling.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.view.View;

import com.galnolin.topup.extras.Helper;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final Profile profile;

    public ProfileClickListener(Profile profile, int action) {
        this.action = action;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        // Actions 0 to 3 have their own cases, and every other value opens the photo source
        // dialog.
        switch (this.action) {
            case 0: {
                Profile activity = this.profile;
                String name = InputText.read(activity.nameField);
                String phone = InputText.read(activity.phoneField);
                // Name is checked before phone, so when both are empty only the name field shows
                // an error.
                if (name.isEmpty()) {
                    activity.nameField.setError("Name is required");
                    activity.nameField.requestFocus();
                    return;
                } else if (phone.isEmpty()) {
                    activity.phoneField.setError("Phone number is required");
                    activity.phoneField.requestFocus();
                    return;
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loading.show();
                    // The photo is sent as it is stored on the activity. With org.json, putting a
                    // null value removes the key instead of writing null.
                    String photo = activity.base64Photo;
                    JSONObject body = new JSONObject();
                    try {
                        body.put("profile", photo);
                        body.put("name", name);
                        body.put("phone", phone);
                        // Success goes to mode 1 and errors go to mode 2 of
                        // ProfileResponseCallback.
                        JsonObjectRequest request = new UpdateDataRequest(activity, activity.updateDataUrl, body, new ProfileResponseCallback(activity, 1), new ProfileResponseCallback(activity, 2));
                        // This queue is built from the application context, while the PIN and
                        // password actions build theirs from the activity.
                        RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());
                        // The request uses a 10-second timeout with Volley's default retry count
                        // and backoff multiplier.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                      return;
                    } catch (JSONException e) {
                        // With literal keys and string values, put has no case that throws here,
                        // so this rethrow is not expected to run.
                        throw new RuntimeException(e);
                    }
                }
            }
            case 1: {
                Profile activity = this.profile;
                String oldPin = InputText.read(activity.oldPinField);
                String newPin = InputText.read(activity.newPinField);
                String confirmPin = InputText.read(activity.confirmPinField);
                if (oldPin.isEmpty()) {
                    activity.oldPinField.setError("Old pin is required");
                    activity.oldPinField.requestFocus();
                    return;
                } else if (newPin.length() != 4) {
                    activity.newPinField.setError("New pin must be 4 digits");
                    activity.newPinField.requestFocus();
                    return;
                } else if (!confirmPin.equalsIgnoreCase(newPin)) {
                    activity.confirmPinField.setError("Confirm pin doesn't matched");
                    activity.confirmPinField.requestFocus();
                    return;
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loading.show();
                    JSONObject body = new JSONObject();
                    try {
                        body.put("oldPin", oldPin);
                        body.put("newPin", confirmPin);
                        RequestQueue queue = Volley.newRequestQueue(activity);
                        // Success goes to mode 3 and errors go to mode 4 of
                        // ProfileResponseCallback.
                        JsonObjectRequest request = new ChangePinRequest(activity, activity.changePinUrl, body, new ProfileResponseCallback(activity, 3), new ProfileResponseCallback(activity, 4));
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            case 2: {
                Profile activity = this.profile;
                String oldPassword = InputText.read(activity.oldPasswordField);
                String newPassword = InputText.read(activity.newPasswordField);
                String confirmPassword = InputText.read(activity.confirmPasswordField);
                if (oldPassword.isEmpty()) {
                    activity.oldPasswordField.setError("Old pin is required");
                    activity.oldPasswordField.requestFocus();
                    return;
                } else if (newPassword.length() < 6) {
                    activity.newPasswordField.setError("New pin must be 4 digits");
                    activity.newPasswordField.requestFocus();
                    return;
                } else if (!confirmPassword.equals(newPassword)) {
                    activity.confirmPasswordField.setError("Confirm pin doesn't matched");
                    activity.confirmPasswordField.requestFocus();
                    return;
                } else {
                    Helper.hideKeyboard(activity);
                    activity.loading.show();
                    JSONObject body = new JSONObject();
                    try {
                        body.put("oldPassword", oldPassword);
                        body.put("newPassword", confirmPassword);
                        RequestQueue queue = Volley.newRequestQueue(activity);
                        // Mode 7 has no case of its own and lands in the default branch of
                        // ProfileResponseCallback.onResponse. Error mode 0 has its own case in onErrorResponse.
                        JsonObjectRequest request = new ChangePasswordRequest(activity, activity.changePasswordUrl, body, new ProfileResponseCallback(activity, 7), new ProfileResponseCallback(activity, 0));
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        queue.add(request);
                        return;
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            case 3: {
                Profile activity = this.profile;
                int flag = Profile.DEFAULT_FLAG;
                // Finishing the activity closes the Profile screen without sending any request.
                activity.finish();
                return;
            }
            default: {
                Profile activity = this.profile;
                int flag = Profile.DEFAULT_FLAG;
                activity.getClass();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle("Choose an option");
                // The order of these labels fixes the indices 0 and 1 that ImageSourceListener
                // maps to the camera and the gallery.
                String[] options = {"Take Photo", "Choose from Gallery"};
                ImageSourceListener imageSourceListener = new ImageSourceListener(activity);
                builder.setItems(options, imageSourceListener);
                builder.create().show();
                return;
            }
        }
    }
 }
