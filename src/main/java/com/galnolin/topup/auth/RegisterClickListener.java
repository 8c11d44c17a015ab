/*
 * Click handler for RegisterActivity in which mode selects the control. Mode 0 returns to
 * LoginActivity, and modes 1 and 2 act as a two-button account-type toggle. Any other mode checks
 * the form and hands the data to SelfieActivity as Intent extras. The toggle writes
 * selectedGender, which the submit path requires to be non-null. The submit path also reads
 * countryName and countryCode, which RegisterCallbacks keeps current.
 */
package com.galnolin.topup.auth;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.galnolin.topup.utils.InputText;

import com.galnolin.topup.extras.Helper;

public final class RegisterClickListener implements View.OnClickListener {
    public final int mode;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RegisterActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                break;
            case 1:
                // Setting both buttons keeps the pair exclusive; selectedGender becomes "user"
                // when the male button reads as checked.
                activity.maleButton.setChecked(true);
                activity.femaleButton.setChecked(false);
                if (activity.maleButton.isChecked()) {
                    activity.selectedGender = "user";
                }
                break;
            case 2:
                // Mirror of mode 1, storing "retailer".
                activity.femaleButton.setChecked(true);
                activity.maleButton.setChecked(false);
                if (activity.femaleButton.isChecked()) {
                    activity.selectedGender = "retailer";
                }
                break;
            default:
                // Name and passwords are trimmed, so " abc123 " counts as 6 characters; the phone
                // is read through InputText.read instead.
                String fullName = activity.nameField.getText().toString().trim();
                String phone = InputText.read(activity.phoneField);
                String password = activity.passwordField.getText().toString().trim();
                String confirm = activity.confirmPasswordField.getText().toString().trim();

                // Checks run in field order and stop at the first failure, so only one field shows
                // an error per tap.
                if (fullName.isEmpty()) {
                    activity.nameField.setError("Name is required");
                    activity.nameField.requestFocus();
                    return;
                }
                if (phone.isEmpty()) {
                    activity.phoneField.setError("Phone number is required");
                    activity.phoneField.requestFocus();
                    return;
                }
                // Patterns.PHONE accepts digits with separators such as spaces, dashes, dots,
                // parentheses and a leading "+", so "12-345678" passes.
                if (!Patterns.PHONE.matcher(phone).matches()) {
                    activity.phoneField.setError("Enter a valid phone number");
                    activity.phoneField.requestFocus();
                    return;
                }
                if (password.length() < 6) {
                    activity.passwordField.setError("Password must be at least 6 characters");
                    activity.passwordField.requestFocus();
                    return;
                }
                if (!confirm.equals(password)) {
                    activity.confirmPasswordField.setError("Confirm password doesn't match");
                    activity.confirmPasswordField.requestFocus();
                    return;
                }
                // A missing account type has no text field to mark, so it is reported with a toast
                // instead of setError.
                if (activity.selectedGender == null) {
                    Toast.makeText(activity, "Please select account type", Toast.LENGTH_SHORT).show();
                    return;
                }

                Helper.hideKeyboard(activity);

                // The phone extra joins countryCode and the typed number without a separator: "44"
                // and "7700900123" give "447700900123".
                Intent intent = new Intent(activity, SelfieActivity.class).putExtra("name", fullName).putExtra("country", activity.countryName).putExtra("phone", activity.countryCode + phone).putExtra("password", password).putExtra("type", activity.selectedGender);
                activity.startActivity(intent);
                // Finishing takes the registration form off the back stack once the data has moved
                // into the Intent.
                activity.finish();

                break;
        }
    }
}
