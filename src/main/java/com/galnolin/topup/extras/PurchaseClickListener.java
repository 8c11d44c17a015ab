/*
 * Handles the two buttons of DrivePurchase. Type 0 checks the phone number and PIN and posts the
 * purchase with the dialog's package id and amount. Any other type just closes the dialog.
 */
package com.galnolin.topup.extras;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class PurchaseClickListener implements View.OnClickListener {
    private final DrivePurchase purchase;
    private final int type;

    public PurchaseClickListener(DrivePurchase drivePurchase, int i) {
        this.type = i;
        this.purchase = drivePurchase;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DrivePurchase drivePurchase = this.purchase;
                String number = drivePurchase.numberField.getText().toString();
                String pin = drivePurchase.pinField.getText().toString();
                // Checks run in order and stop at the first failure: the number must have exactly
                // 11 characters, the PIN exactly 4, and the PIN must equal the stored user PIN
                // ignoring case. Example: 0171234567 has 10 characters and gets the number error.
                if (number.length() != 11) {
                    drivePurchase.numberField.setError("Number must be 11 digits");
                    drivePurchase.numberField.requestFocus();
                    return;
                } else if (pin.length() != 4) {
                    drivePurchase.pinField.setError("Pin must be 4 digits");
                    drivePurchase.pinField.requestFocus();
                    return;
                } else if (!drivePurchase.preferences.getUserPin().equalsIgnoreCase(pin)) {
                    drivePurchase.pinField.setError("You entered wrong pin");
                    drivePurchase.pinField.requestFocus();
                    return;
                } else {
                    // The form closes before the loading dialog appears; the response listeners
                    // and PurchaseToastRunnable later dismiss loadingDialog.
                    drivePurchase.dismiss();
                    drivePurchase.loadingDialog.show();
                    int i2 = drivePurchase.packageId;
                    double d = drivePurchase.amount;
                    JSONObject jSONObject = new JSONObject();
                    try {
                        // The request body carries the keys package_id, number and amount.
                        jSONObject.put("package_id", i2);
                        jSONObject.put("number", number);
                        jSONObject.put("amount", d);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // Method 1 is POST; the listener of type 1 handles the JSON reply and the one
                    // of type 2 handles failures.
                    JsonObjectRequest request = new JsonObjectRequest(1, drivePurchase.purchaseUrl, jSONObject, new PurchaseResponseListener(drivePurchase, 1), new PurchaseResponseListener(drivePurchase, 2)) {
                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> hashMap = new HashMap<>();
                            StringBuilder builder = new StringBuilder("Bearer ");
                            builder.append(drivePurchase.preferences.getAuthToken());
                            hashMap.put("Authorization", builder.toString());
                            return hashMap;
                        }
                    };
                    // Each submit creates a new request queue.
                    Volley.newRequestQueue(drivePurchase.getContext()).add(request);
                    return;
                }
            default:
                int i3 = DrivePurchase.DEFAULT_INDEX;
                this.purchase.dismiss();
                return;
        }
    }
}
