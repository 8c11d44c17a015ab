/*
 * Success listener for InstallmentsActivity. It reads "status" first and then handles two
 * outcomes. With a true status and a "data" array, it replaces the installments list with one
 * Installment per element and notifies the adapter; with a false status, it shows a short "Data
 * not found" toast. Both outcomes post DialogDismissTask mode 6 to run 400 ms later. Any exception
 * while parsing items instead refreshes the adapter and dismisses the loading dialog at once.
 */
package com.galnolin.topup.screens;

import com.android.volley.Response;

import android.os.Handler;
import android.widget.Toast;

import com.galnolin.topup.model.Installment;

import org.json.JSONArray;
import org.json.JSONObject;

class InstallmentListListener implements Response.Listener<JSONObject> {
    public final InstallmentsActivity activity;

    public InstallmentListListener(InstallmentsActivity installmentsActivity) {
        this.activity = installmentsActivity;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        boolean status;
        // A missing or non-boolean "status" closes the dialog and returns here.
        try {
            status = jsonObject.getBoolean("status");
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.loadingDialog.dismiss();
            return;
        }
        InstallmentsActivity installmentsActivity = this.activity;
        try {
            if (status) {
                // Without "data", the current list is kept and only the delayed dismiss runs.
                if (jsonObject.has("data")) {
                    // The list is cleared before the array is fetched. A "data" value that is not
                    // an array throws here after the old rows are already gone.
                    installmentsActivity.installments.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    int i = 0;
                    while (i < jsonArray.length()) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        Installment installment = new Installment();
                        item.getInt("id");
                        installment.installmentId = item.getString("installment_id");
                        installment.dueDate = item.getString("due_date");
                        installment.nextPay = item.getInt("next_pay");
                        installment.status = item.getString("status");
                        installmentsActivity.installments.add(installment);
                        i += 1;
                    }
                    installmentsActivity.adapter.notifyDataSetChanged();
                }
            } else {
                // The literal 0 is Toast.LENGTH_SHORT.
                Toast.makeText(installmentsActivity, "Data not found", 0).show();
            }
            // A parse error in any item goes to the catch, which shows the rows already added and
            // closes the dialog.
            new Handler().postDelayed(new DialogDismissTask(6, this), 400);
        } catch (Exception e) {
            e.printStackTrace();
            installmentsActivity.adapter.notifyDataSetChanged();
            installmentsActivity.loadingDialog.dismiss();
        }
    }
}
