package com.codecollection.bdautopay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the bdautopay SDK's payment view. It is a billing stand-in: a started payment ends
 * unpaid (the listener's cancelled path) unless a test's own call to setPaid(true) says otherwise.
 */
public class bdautopay extends FrameLayout {
    private static boolean paid;

    public BDPayService service;
    private PaymentListener listener;

    public bdautopay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** For tests only: whether the next payments are answered as paid. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void setPaymentListener(PaymentListener listener) {
        this.listener = listener;
    }

    /** Starts a payment of amount for the customer; the listener hears how it ended. */
    public void startPayment(String name, String email, String amount) {
        boolean answerPaid = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (service == null || service.apiKey == null || service.apiKey.isEmpty()) {
                listener.error("API key missing");
            } else if (!answerPaid) {
                listener.cancelled("Payment cancelled");
            } else {
                try {
                    JSONObject data = new JSONObject().put("cus_name", name).put("cus_email", email)
                            .put("amount", amount).put("transaction_id", "BDP" + System.nanoTime())
                            .put("payment_method", "bkash").put("status", "COMPLETED");
                    listener.verified(data, "Payment verified");
                } catch (JSONException e) {
                    listener.error(e.getMessage());
                }
            }
        });
    }
}
