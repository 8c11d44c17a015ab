/*
 * Reports outcomes of DrivePurchase requests. onResponse handles the purchase reply.
 * onErrorResponse with type 0 handles a failed profile fetch, and any other type a failed
 * purchase.
 */
package com.galnolin.topup.extras;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseResponseListener implements Response.ErrorListener, Response.Listener<JSONObject> {
    private final int type;
    private final DrivePurchase purchase;

    public PurchaseResponseListener(DrivePurchase drivePurchase, int i) {
        this.type = i;
        this.purchase = drivePurchase;
    }

    @Override // Response.Listener<JSONObject>
    public final void onResponse(JSONObject jSONObject) {
        int i = DrivePurchase.DEFAULT_INDEX;
        DrivePurchase drivePurchase = this.purchase;
        try {
            // On status true the inputs are cleared and the server message is toasted after 1.5 s;
            // otherwise the errors value is toasted after the same delay. PurchaseToastRunnable
            // also dismisses the loading dialog in both cases.
            if (jSONObject.getBoolean("status")) {
                String string = jSONObject.getString("message");
                drivePurchase.numberField.setText("");
                drivePurchase.pinField.setText("");
                new Handler().postDelayed(new PurchaseToastRunnable(drivePurchase, string, 0), 1500L);
                return;
            }
            new Handler().postDelayed(new PurchaseToastRunnable(drivePurchase, jSONObject.getString("errors"), 1), 1500L);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
            drivePurchase.loadingDialog.dismiss();
            Toast.makeText(drivePurchase.getContext(), "An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        DrivePurchase drivePurchase = this.purchase;
        switch (this.type) {
            // A failed profile fetch shows no loading dialog, so only a toast is needed.
            case 0:
                int i = DrivePurchase.DEFAULT_INDEX;
                Toast.makeText(drivePurchase.getContext(), "Network error: " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            default:
                // A failed purchase must close the loading dialog opened on submit.
                drivePurchase.loadingDialog.dismiss();
                Log.e("@@@", "Error2: " + volleyError.toString());
                Toast.makeText(drivePurchase.getContext(), "Network error. Please try again.", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
