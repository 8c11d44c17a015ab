/*
 * Click handler for the loan form. Mode 0 checks that an amount and a duration were picked, shows
 * the loading dialog, turns the duration label into a month count, and posts amount, month and
 * interest through a LoanApplicationRequest; any other mode finishes the activity. The selections
 * are read from one-element arrays on the activity.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoanSubmitClickListener implements View.OnClickListener {
    public final LoanActivity activity;
    public final int mode;
    public LoanSubmitClickListener(LoanActivity activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:

                LoanActivity activity = this.activity;
                // Amount is checked before duration, so with neither picked only the amount toast
                // shows.
                if (activity.selectedAmount[0] == null) {
                    Toast.makeText(activity, "Select loan amount", Toast.LENGTH_SHORT).show();
                } else if (activity.selectedTenure[0] == null) {
                    Toast.makeText(activity, "Select duration", Toast.LENGTH_SHORT).show();
                } else {
                    // dialog
                    activity.loadingDialog.show();

                    String amount = activity.selectedAmount[0], month = activity.selectedTenure[0], interest = activity.interest;

                    // Only these four labels are mapped, ignoring case. For example, "12 Months"
                    // becomes "12", while any other label is sent unchanged.
                    if (month.equalsIgnoreCase("9 Months"))
                        month = "9";

                    if (month.equalsIgnoreCase("12 Months"))
                        month = "12";

                    if (month.equalsIgnoreCase("18 Months"))
                        month = "18";

                    if (month.equalsIgnoreCase("24 Months"))
                        month = "24";

                    // param
                    JSONObject param = new JSONObject();
                    try {
                        param.put("amount", amount);
                        param.put("month", month);
                        param.put("interest", interest);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    // send request
                    final JsonObjectRequest request = new LoanApplicationRequest(activity, activity.loanApplicationUrl, param, new LoanResponseListener(activity), new LoanResponseListener(activity));

                    request.setShouldCache(false);

                    // add request
                    RequestQueue queue = Volley.newRequestQueue(activity.getApplicationContext());
                    // Each attempt times out after 10000 ms, with Volley's default retry count and
                    // backoff multiplier.
                    request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(request);
                    // The cache is cleared right after the request is queued, and
                    // setShouldCache(false) keeps this response out of it as well.
                    queue.getCache().clear();
                }
                return;

            default:

                this.activity.finish();
        }
    }
}
