/*
 * Handles the two buttons of the add-user form. Index 0 validates the form and, once every check
 * passes, posts the new user as JSON through Volley; any other index closes the screen. Validation
 * runs in a fixed order and stops at the first failing field, setting an error on it and focusing
 * it, so only one error shows at a time. The request's success and error listeners are both
 * AddUserCallback instances on the same screen, and the loading dialog shown before sending is not
 * dismissed in this class.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.text.Editable;
import android.util.Patterns;
import android.view.View;

import com.galnolin.topup.extras.Helper;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddUserClickListener implements View.OnClickListener {
    /**
     * 0 means submit; every other value finishes the AddUser screen.
     */
    public final int actionIndex;
    public final AddUser addUser;

    public AddUserClickListener(AddUser addUser,int actionIndex) {
        this.actionIndex = actionIndex;
        this.addUser = addUser;
    }

    @Override
    public final void onClick(View it) {
        AddUser addUser;
        switch(this.actionIndex) {
            case 0:
                addUser = this.addUser;
                String fullName = InputText.read(addUser.nameField);
                String emailValue = InputText.read(addUser.emailField);
                String phoneValue = InputText.read(addUser.phoneField);
                Editable nidText = addUser.nidPassportField.getText();
                // The NID text is read straight from the field, and requireNonNull throws
                // NullPointerException if getText() returns null.
                Objects.requireNonNull(nidText);
                String nidPassport = nidText.toString().trim();
                String pinCode = InputText.read(addUser.pinField);
                String passWord = InputText.read(addUser.passwordField);
                String confirmPassword = InputText.read(addUser.confirmPasswordField);
                if (fullName.isEmpty()) {
                    addUser.nameField.setError("Name is required");
                    addUser.nameField.requestFocus();
                    return;
                }

                // An empty address or one not matching Android's EMAIL_ADDRESS pattern gets the
                // same error message.
                boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(emailValue).matches();
                if (emailValue.isEmpty() || !isValidEmail) {
                    addUser.emailField.setError("Enter valid email address");
                    addUser.emailField.requestFocus();
                    return;
                }

                if (phoneValue.isEmpty()) {
                    addUser.phoneField.setError("Phone number is required");
                    addUser.phoneField.requestFocus();
                    return;
                }

                if (!Patterns.PHONE.matcher(phoneValue).matches()) {
                    addUser.phoneField.setError("Enter a valid phone number");
                    addUser.phoneField.requestFocus();
                    return;
                }

                if (nidPassport.isEmpty()) {
                    addUser.nidPassportField.setError("NID or Passport Number is required");
                    addUser.nidPassportField.requestFocus();
                    return;
                }

                // Only the length is checked: exactly four characters, so "123" and "12345" both
                // fail here.
                if (pinCode.length() != 4) {
                    addUser.pinField.setError("Pin must be 4 digits");
                    addUser.pinField.requestFocus();
                    return;
                }

                // The minimum is six characters: "abc12" (5) fails and "abc123" passes.
                if (passWord.length() < 6) {
                    addUser.passwordField.setError("Password must be at least 6 characters");
                    addUser.passwordField.requestFocus();
                    return;
                }

                // The comparison is exact and case-sensitive, so "Secret1" and "secret1" do not
                // match.
                if (!confirmPassword.equals(passWord)) {
                    addUser.confirmPasswordField.setError("Confirm password doesn't match");
                    addUser.confirmPasswordField.requestFocus();
                    return;
                }

                // The dialog is shown and the keyboard hidden only after all checks pass, so a
                // failed check leaves the form editable with no dialog.
                addUser.loading.show();
                Helper.hideKeyboard(addUser);
                String selectedRole = addUser.selectedRole;
                // selectedRole must be non-null, because getClass() throws NullPointerException
                // otherwise.
                selectedRole.getClass();
                // Maps the displayed role to the level value the server expects.
                switch(selectedRole) {
                    case "SubAdmin":
                        addUser.extraData = "subAdmin";
                        break;
                    case "Retailer":
                        addUser.extraData = "retailer";
                        break;
                    case "DGM":
                        addUser.extraData = "dgm";
                        break;
                    // Any other role leaves extraData as it was, so the level sent is whatever
                    // extraData already held.
                    default:
                        break;
                }

                JSONObject jsonBody = new JSONObject();

                try {
                    jsonBody.put("name", fullName);
                    jsonBody.put("email", emailValue);
                    jsonBody.put("phone", phoneValue);
                    jsonBody.put("nid_passport", nidPassport);
                    jsonBody.put("level", addUser.extraData);
                    jsonBody.put("pin_code", pinCode);
                    jsonBody.put("password", passWord);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                // addUser.account is handed to AddUserRequest with the body; separate
                // AddUserCallback instances act as the success and error listeners.
                JsonObjectRequest request = new AddUserRequest(addUser, addUser.account, jsonBody, new AddUserCallback(addUser), new AddUserCallback(addUser));
                // Response caching is disabled for this request, and the new queue's cache is
                // emptied after the request is added.
                request.setShouldCache(false);
                // A fresh RequestQueue is created on every submit.
                RequestQueue queue = Volley.newRequestQueue(addUser);
                // Each try times out after 10 seconds, with Volley's default retry count and
                // backoff multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
                queue.getCache().clear();
                return;
            default:
                addUser = this.addUser;
                addUser.finish();
        }
    }
}
