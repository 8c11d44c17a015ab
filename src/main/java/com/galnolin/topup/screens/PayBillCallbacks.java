/*
 * One class serves as PayBill's button callback, reply listener and error listener, and its mode
 * selects the behaviour. onProgressComplete validates the form in a fixed order; when every check
 * passes, it shows the loader and posts a JSON payment through BillPayRequest, with fresh
 * instances in modes 2 and 3 as listeners. onResponse either clears the form or shows the server's
 * errors. onErrorResponse either reports a plain network error or, in mode 1, reads the error body
 * for a message and a 401 session note. The error paths, and onResponse after its toast, post a
 * DismissBillRunnable to run 100 ms later.
 */
package com.galnolin.topup.screens;

import com.galnolin.topup.utils.InputText;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.codecollection.modernbutton.ModernButton;

import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.galnolin.topup.extras.Helper;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayBill's callbacks by mode, as RemittanceCallback: 0 checks the form and sends the payment when
 * the button's progress completes, 1 handles errors of the biller-list load, and 2 and 3 handle the
 * reply and the error of the payment.
 */
public final class PayBillCallbacks implements ModernButton.OnProgressCompleteListener, Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * onErrorResponse treats 1 specially and handles every other value the same way.
     */
    public final int mode;
    public final PayBill bill;

    public PayBillCallbacks(PayBill bill, int mode) {
        this.mode = mode;
        this.bill = bill;
    }

    @Override
    public void onProgressComplete() {
        PayBill bill = this.bill;
        String number = InputText.read(bill.phoneField);
        String confirm = InputText.read(bill.confirmField);
        String reference = InputText.read(bill.referenceField);
        String amount = InputText.read(bill.amountField);
        String note = InputText.read(bill.noteField);

        // Checks stop at the first failure, in this order: number present, confirmation equal to
        // number, amount present, PIN entered, then PIN equal to the stored one. Reference and
        // note may be empty.
        if (number.isEmpty()) {
            bill.phoneField.setError("Required...");
            bill.phoneField.requestFocus();
        } else if (!confirm.equals(number)) {
            bill.confirmField.setError("Number does not match");
            bill.confirmField.requestFocus();
        } else if (amount.isEmpty()) {
            bill.amountField.setError("Required...");
            bill.amountField.requestFocus();
        } else if (bill.pinCode == null) {
            Toast.makeText(bill, "Enter your pin", Toast.LENGTH_SHORT).show();
        } else if (!bill.pinCode.equalsIgnoreCase(bill.preferences.getUserPin())) {
            Toast.makeText(bill, "Your pin is wrong...", Toast.LENGTH_SHORT).show();
        } else {
            Helper.hideKeyboard(bill);
            bill.loading.show();
            JSONObject payload = new JSONObject();
            try {
                // With org.json, putting a null value removes the key rather than sending a JSON
                // null.
                payload.put("biller", bill.selectedBiller);
                payload.put("number", number);
                payload.put("reference", reference);
                payload.put("amount", amount);
                payload.put("note", note);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Fresh callback objects in modes 2 and 3 handle the reply and the error; this mode-0
            // instance is not passed on.
            JsonObjectRequest request = new BillPayRequest(bill, bill.billPayUrl, payload, new PayBillCallbacks(bill, 2), new PayBillCallbacks(bill, 3));
            // A new queue is created for each submission.
            RequestQueue queue = Volley.newRequestQueue(bill);
            // Sets a 10-second timeout, keeping Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        PayBill bill = this.bill;
        // Every mode except 1 gets a generic network toast and DismissBillRunnable mode 1, then
        // returns before the body parsing below.
        if (mode != 1) {
            Log.e("@@@", "Error2: " + error);
            Toast.makeText(bill, "Network error. Please try again.", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new DismissBillRunnable(bill, 1), 100);
            return;
        }
        // networkResponse is null when no HTTP reply arrived, such as on a timeout or with no
        // connection, and that case gets the toast with Volley's message.
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            String message = "An error occurred.";
            String session = "";
            try {
                // The body is decoded as UTF-8 and parsed. If it is not JSON, message stays "An
                // error occurred." and session stays empty.
                JSONObject json = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                message = json.optString("message", "An error occurred.");
                // session is taken only when errors is an object with a session key. For example,
                // {"message":"Unauthenticated","errors":{"session":"Expired"}} gives message
                // Unauthenticated and session Expired.
                if (json.has("errors") && json.getJSONObject("errors").has("session")) {
                    session = json.getJSONObject("errors").getString("session");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A 401 opens the ResponseMsg dialog with the message and session and gives it a close
            // action tied to the loader. Other codes only toast the message.
            if (response.statusCode == 401) {
                bill.responseMsg.show();
                bill.responseMsg.showMessage(message, session);
                bill.responseMsg.setCloseAction(bill, bill.loading);
                Toast.makeText(bill, session, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(bill, "Error: " + message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(bill, "Network error: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Mode-1 errors end with DismissBillRunnable mode 0, whichever branch ran above.
        new Handler().postDelayed(new DismissBillRunnable(bill, 0), 100);
    }

    @Override
    public void onResponse(JSONObject response) {
        PayBill bill = this.bill;
        try {
            String message;
            if (response.getBoolean("status")) {
                // On success the server's message is shown and every input, the four PIN boxes
                // included, is emptied.
                message = response.getString("message");
                bill.phoneField.setText("");
                bill.confirmField.setText("");
                bill.referenceField.setText("");
                bill.amountField.setText("");
                bill.noteField.setText("");
                bill.digitBox1.setText("");
                bill.digitBox2.setText("");
                bill.digitBox3.setText("");
                bill.digitBox4.setText("");
            } else {
                // On a false status, "errors" is read as a string and shown both on the amount
                // field and in the toast.
                message = response.getString("errors");
                bill.amountField.setError(message);
            }
            Toast.makeText(bill, message, Toast.LENGTH_SHORT).show();
            // This is posted only when parsing succeeded. A missing message or errors key is
            // logged instead and no dismissal is posted.
            new Handler().postDelayed(new DismissBillRunnable(bill, 2), 100);
        } catch (JSONException e) {
            Log.e("@@@", "Error1: " + e.getMessage());
        }
    }
}
