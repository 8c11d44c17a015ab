/*
 * Shows a purchase dialog for one drive package. onCreate builds two endpoint URLs from native
 * strings, fetches the user's balance, name and profile image, and wires the close and submit
 * buttons. The public fields are shared with PurchaseClickListener and PurchaseResponseListener,
 * which read the inputs, amount, package id, URLs and loading dialog to submit the purchase and
 * report the result. bindPackage writes to amountText and packageText, which onCreate assigns, so
 * it can run only after the first show().
 */
package com.galnolin.topup.extras;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.galnolin.topup.fragments.DashboardFragment;
import com.galnolin.topup.model.DriveModel;
import com.galnolin.topup.utils.Base;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DrivePurchase extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    public TextView amountText, packageText, balanceText, greetingText;
    /**
     * Price sent with the purchase, set by bindPackage to the price minus any discount.
     */
    public double amount;
    public CircleImageView profileImage;
    public String fetchUrl, purchaseUrl;
    public SharedPreferenceManager preferences;
    public Loading loadingDialog;
    public Button submitButton;
    public int packageId;
    public EditText numberField, pinField;

    static {
        // Loads the library that provides data() and drivePurchase(); it must load before either
        // native method is called.
        System.loadLibrary("native-lib");
    }

    /**
     * Returns a colon-separated string that onCreate turns into fetchUrl.
     */
    private native String data();

    /**
     * Returns a colon-separated string that onCreate turns into purchaseUrl.
     */
    private native String drivePurchase();

    public DrivePurchase(Context context) {
        super(context);
    }

    /**
     * Copies list element i into the dialog; i must be a valid index or get throws
     * IndexOutOfBoundsException. Example: price 100 with discount 10 sets amount to 90.0 and
     * displays 90.0, while discount 0 keeps the price unchanged.
     */
    public final void bindPackage(ArrayList<DriveModel> list, int i) {
        DriveModel driveModel = list.get(i);
        this.packageId = driveModel.id;
        if (driveModel.discount != 0) {
            double bundlePrice = driveModel.price - driveModel.discount;
            this.amount = bundlePrice;
            this.amountText.setText(bundlePrice + "");
        } else {
            double bundlePrice2 = driveModel.price;
            this.amount = bundlePrice2;
            this.amountText.setText(bundlePrice2 + "");
        }
        // The label joins packageType, volume and category with spaces and ends with Package.
        this.packageText.setText(driveModel.packageType + " " + driveModel.volume + " " + driveModel.category + " Package");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drive_purchase_dialog);
        // The URL is set only when the string splits into exactly three parts: Base.decode of the
        // first two followed by the third. Otherwise fetchUrl stays null.
        String[] split = data().split(":");
        if (split.length == 3) {
            this.fetchUrl = Base.decode(split[0], split[1]) + split[2];
        }
        // Built the same way; if the split does not give three parts, purchaseUrl stays null.
        String[] split2 = drivePurchase().split(":");
        if (split2.length == 3) {
            this.purchaseUrl = Base.decode(split2[0], split2[1]) + split2[2];
        }
        this.preferences = new SharedPreferenceManager(getContext());
        // Type 1 makes the close icon just dismiss the dialog.
        findViewById(R.id.drive_purchase_close).setOnClickListener(new PurchaseClickListener(this, 1));
        this.amountText = (TextView) findViewById(R.id.pc_bkash_payment_amount);
        this.packageText = (TextView) findViewById(R.id.drive_p_package);
        this.balanceText = (TextView) findViewById(R.id.my_balance);
        this.greetingText = (TextView) findViewById(R.id.greeting_text);
        this.profileImage = (CircleImageView) findViewById(R.id.image_profile);
        this.loadingDialog = new Loading(getContext());
        this.numberField = (EditText) findViewById(R.id.drive_phone_no);
        this.pinField = (EditText) findViewById(R.id.drive_pin);
        this.submitButton = (Button) findViewById(R.id.add_nb_nd_btn);
        // Method 0 is GET with no body; the error listener of type 0 only toasts a network error.
        JsonObjectRequest request = new JsonObjectRequest(0, this.fetchUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                try {
                    // Fields are filled only when status is true; a missing key throws
                    // JSONException, which is rethrown as RuntimeException.
                    if (jSONObject.getBoolean("status")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                        balanceText.setText(jSONObject2.getDouble("balance") + "");
                        greetingText.setText("\ud83d\udc4b Hello, " + jSONObject2.getString("name"));
                        // The profile path is appended to DashboardFragment.imageBaseUrl after a
                        // slash; dontAnimate loads it without a fade.
                        RequestBuilder requestBuilder = (RequestBuilder) Glide.with(getContext()).load(DashboardFragment.imageBaseUrl + "/" + jSONObject2.getString("profile")).dontAnimate();
                        requestBuilder.into(profileImage);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }, new PurchaseResponseListener(this, 0)) {
            // Reads the stored token each time headers are built and sends it as a Bearer
            // Authorization header.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> hashMap = new HashMap<>();
                StringBuilder builder = new StringBuilder("Bearer ");
                builder.append(DrivePurchase.this.preferences.getAuthToken());
                hashMap.put("Authorization", builder.toString());
                return hashMap;
            }
        };
        // Caching is turned off and the new queue's cache cleared, so each creation of the dialog
        // fetches the balance anew.
        request.setShouldCache(false);
        RequestQueue queue = Volley.newRequestQueue(getContext());
        queue.add(request);
        queue.getCache().clear();
        // Type 0 validates the form and submits the purchase.
        this.submitButton.setOnClickListener(new PurchaseClickListener(this, 0));
        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        // Width is 90% of the screen; -2 is WRAP_CONTENT for height.
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9), -2);
        // The back button cannot cancel it; the close icon and a valid submit are the ways out.
        setCancelable(false);
    }
}
