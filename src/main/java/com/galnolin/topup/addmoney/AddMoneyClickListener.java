package com.galnolin.topup.addmoney;

import X0.l_2;

import android.util.Log;
import android.view.View;

import com.galnolin.topup.extras.Helper;
import com.galnolin.topup.fragments.DashboardFragment;
import com.codecollection.bdautopay.bdautopay;

import java.util.Random;

import org.json.JSONObject;

public final class AddMoneyClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public AddMoneyClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object owner = this.target;
        switch (this.action) {
            case 0:
                int DEFAULT_VALUE = AddmoneyActivity.DEFAULT_VALUE;
                ((AddmoneyActivity)owner).finish();
                break;
            case 1:
                String tag = "BDPayService";

                AutoAddMoney money = (AutoAddMoney)owner;
                String amountStr = money.amountInput.getText().toString().trim();
                if (amountStr.isEmpty()) {
                    money.amountInput.setError("Deposit amount is required");
                    money.amountInput.requestFocus();
                } else {
                    Helper.hideKeyboard(money.G());
                    money.formLayout.setVisibility(View.GONE);
                    money.paymentView.setVisibility(View.VISIBLE);
                    bdautopay autopay = money.paymentView;
                    String cusName = DashboardFragment.userName;
                    String cusEmail = DashboardFragment.userEmail;
                    String amount = money.amountInput.getText().toString();
                    String webHookUrl = "https://bdautopay.com/";
                    String successUrl = "https://bdautopay.com/success?response=success_response_data";
                    String cancelUrl = "https://bdautopay.com/cancel?response=cancel_response_data";

                    autopay.N.setVisibility(View.VISIBLE);
                    autopay.M.setWebViewClient(new y1.d_2(autopay));
                    v.c_2 sslClient = autopay.K;
                    y1.e paymentListener = new y1.e(autopay, 0);

                    JSONObject paymentData = new JSONObject();

                    try {
                        Random rand = new Random();
                        int rand_num = rand.nextInt(15) + 65;
                        String webHook = webHookUrl + "?wc-api=wc_bdautopay_gateway&order_id=" + rand_num;
                        paymentData.put("cus_name", cusName);
                        paymentData.put("cus_email", cusEmail);
                        paymentData.put("amount", amount);
                        paymentData.put("webhook_url", webHook);
                        paymentData.put("success_url", successUrl);
                        paymentData.put("cancel_url", cancelUrl);
                    } catch (Exception e) {
                        Log.e(tag, "Error creating payment data", e);
                    }
                    {
                        y1.c_2 request = new y1.c_2(sslClient, paymentData, new y1.a_2(paymentListener), new y1.a_2(paymentListener));
                        ((l_2)sslClient.L).a(request);
                    }
                }
                break;
            default:
                int DEFAULT
                        = BankGatewayActivity.DEFAULT_VALUE;
                ((BankGatewayActivity)owner).finish();
        }

    }
}
