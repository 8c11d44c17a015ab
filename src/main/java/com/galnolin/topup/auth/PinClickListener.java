/*
 * Click handler for PinInputActivity. Mode 0 closes the screen. Any other mode checks the PIN pair
 * and, when the check passes, opens a RegistrationConfirmationBottomSheet that carries the
 * registration data held by the activity plus the PIN. Nothing is sent from here; the sheet
 * receives everything through its arguments Bundle.
 */
package com.galnolin.topup.auth;

import android.os.Bundle;
import android.view.View;

import com.galnolin.topup.extras.Helper;
import com.galnolin.topup.extras.RegistrationConfirmationBottomSheet;

public final class PinClickListener implements View.OnClickListener {
    public final int mode;
    public final PinInputActivity activity;

    public PinClickListener(PinInputActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PinInputActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.finish();
                break;
            default:
                String newPass = activity.pinField.getText().toString().trim();
                String confirmPin = activity.confirmField.getText().toString().trim();

                // Only the trimmed length is checked here, so "12a4" passes while "123" or "12345"
                // fails.
                if (newPass.length() != 4) {
                    activity.pinField.setError("Pin must be 4 digit");
                    activity.pinField.requestFocus();
                    return;
                }
                // The confirm field is checked only after the first field has 4 characters, so at
                // most one of the two errors shows per tap.
                if (!confirmPin.equalsIgnoreCase(newPass)) {
                    activity.confirmField.setError("Confirm Pin doesn't match");
                    activity.confirmField.requestFocus();
                    return;
                }

                Helper.hideKeyboard(activity);

                String name = activity.fullName;
                String country = activity.country;
                String phone = activity.phone;
                String type = activity.type;
                String img = activity.selfieUri;
                String password = activity.password;
                RegistrationConfirmationBottomSheet bottomSheet = new RegistrationConfirmationBottomSheet();
                Bundle data = new Bundle();
                data.putString("name", name);
                data.putString("country", country);
                data.putString("phone", phone);
                data.putString("type", type);
                data.putString("selfie", img);
                data.putString("password", password);
                // The confirmed value is stored under "pin"; it equals newPass apart from letter
                // case.
                data.putString("pin", confirmPin);
                bottomSheet.setArguments(data);
                // getTag() is read before the fragment has been added, so the tag passed to show()
                // is null.
                bottomSheet.show(activity.getSupportFragmentManager(), bottomSheet.getTag());
                break;
        }
    }
}
