/*
 * Loan request screen where the user picks one option from a group of six and one from a group of
 * four, and an interest rate is fetched from the server each time the screen resumes. onCreate
 * builds two server addresses from native strings: basicUrl feeds the rate request in onResume,
 * and loanApplicationUrl is kept on the instance. selectOption attaches an
 * OptionSelectClickListener to every option layout, passing one-element arrays that every option
 * of the same group shares. The submit button and one other view each get a
 * LoanSubmitClickListener that differs only by mode.
 */
package com.galnolin.topup.screens;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.SharedPreferenceManager;
import com.galnolin.topup.utils.Base;

public class LoanActivity extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /**
     * One-element arrays serve as mutable holders that several listener objects can share. The six
     * options of the first group all receive selectedAmount and rateOptionLayouts, and the four
     * tenure options all receive selectedTenure and tenureOptionLayouts.
     */
    public final String[] selectedAmount = new String[1];
    public final String[] selectedTenure = new String[1];
    public final RelativeLayout[] rateOptionLayouts = new RelativeLayout[1];
    public final RelativeLayout[] tenureOptionLayouts = new RelativeLayout[1];
    public RelativeLayout rateOptionLayout1;
    public RelativeLayout rateOptionLayout2;
    public RelativeLayout rateOptionLayout3;
    public RelativeLayout rateOptionLayout4;
    public RelativeLayout rateOptionLayout5;
    public RelativeLayout rateOptionLayout6;
    public RelativeLayout tenureOptionLayout1;
    public RelativeLayout tenureOptionLayout2;
    public RelativeLayout tenureOptionLayout3;
    public RelativeLayout tenureOptionLayout4;
    public String basicUrl;
    public String loanApplicationUrl;
    public SharedPreferenceManager prefManager;
    public Loading loadingDialog;
    public TextView selectedAmountView;
    public TextView selectedTenureView;
    public TextView interestRateView;
    public Button submitButton;
    public String interest;

    static {
        System.loadLibrary("native-lib");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558445);
        // each native string holds three ':'-separated parts of a url
        String[] split = basic().split(":");
        // If a native string does not split into exactly three parts, the matching URL field stays
        // null.
        if (split.length == 3) {
            basicUrl = Base.decode(split[0], split[1]) + split[2];
        }
        String[] split2 = loanApplication().split(":");
        if (split2.length == 3) {
            loanApplicationUrl = Base.decode(split2[0], split2[1]) + split2[2];
        }
        prefManager = new SharedPreferenceManager(this);
        loadingDialog = new Loading(this);
        rateOptionLayout1 = (RelativeLayout) findViewById(2131361969);
        rateOptionLayout2 = (RelativeLayout) findViewById(2131361971);
        rateOptionLayout3 = (RelativeLayout) findViewById(2131361973);
        rateOptionLayout4 = (RelativeLayout) findViewById(2131361975);
        rateOptionLayout5 = (RelativeLayout) findViewById(2131361977);
        rateOptionLayout6 = (RelativeLayout) findViewById(2131361979);
        tenureOptionLayout1 = (RelativeLayout) findViewById(2131362354);
        tenureOptionLayout2 = (RelativeLayout) findViewById(2131362356);
        tenureOptionLayout3 = (RelativeLayout) findViewById(2131362358);
        tenureOptionLayout4 = (RelativeLayout) findViewById(2131362360);
        selectedAmountView = (TextView) findViewById(2131362227);
        selectedTenureView = (TextView) findViewById(2131362313);
        interestRateView = (TextView) findViewById(2131362348);
        submitButton = (Button) findViewById(2131362622);
        // These six calls pass the same holders and the same selectedAmountView, which makes the
        // six layouts one selection group.
        selectOption(rateOptionLayouts, rateOptionLayout1, selectedAmountView, selectedAmount);
        selectOption(rateOptionLayouts, rateOptionLayout2, selectedAmountView, selectedAmount);
        selectOption(rateOptionLayouts, rateOptionLayout3, selectedAmountView, selectedAmount);
        selectOption(rateOptionLayouts, rateOptionLayout4, selectedAmountView, selectedAmount);
        selectOption(rateOptionLayouts, rateOptionLayout5, selectedAmountView, selectedAmount);
        selectOption(rateOptionLayouts, rateOptionLayout6, selectedAmountView, selectedAmount);
        // The four tenure layouts form the second group, writing into selectedTenureView and
        // selectedTenure.
        selectOption(tenureOptionLayouts, tenureOptionLayout1, selectedTenureView, selectedTenure);
        selectOption(tenureOptionLayouts, tenureOptionLayout2, this.selectedTenureView, this.selectedTenure);
        selectOption(tenureOptionLayouts, tenureOptionLayout3, this.selectedTenureView, this.selectedTenure);
        selectOption(tenureOptionLayouts, tenureOptionLayout4, this.selectedTenureView, this.selectedTenure);
        // LoanSubmitClickListener gets mode 1 for this view and mode 0 for the submit button, so
        // one class serves both clicks.
        findViewById(2131362001).setOnClickListener(new LoanSubmitClickListener(this, 1));
        submitButton.setOnClickListener(new LoanSubmitClickListener(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sending the request in onResume fetches the rate again every time the screen returns to
        // the foreground, not only when it is first created.
        JsonObjectRequest request = new InterestRateRequest(this, basicUrl, new InterestRateListener(this), new LoanErrorListener());
        // Response caching is turned off, and the queue's cache is cleared right after the request
        // is added, so an earlier rate is not served from the cache.
        request.setShouldCache(false);
        // A new request queue is created on every resume.
        RequestQueue queue = Volley.newRequestQueue(this);
        // The request uses a 10-second timeout with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
        queue.getCache().clear();
    }

    // makes the layout's first child the selectable option shown in textView
    public final void selectOption(RelativeLayout[] layouts, RelativeLayout layout, TextView textView, String[] selectionStorage) {
        // The layout's first child must be a TextView, or the cast throws a ClassCastException.
        TextView optionTextView = (TextView) layout.getChildAt(0);
        // All listeners of a group receive the same layouts array and storage array, plus their
        // own layout, its text view and the shared display view.
        layout.setOnClickListener(new OptionSelectClickListener(this, layouts, layout, optionTextView, selectionStorage, textView, 0));
    }

    /**
     * Both native methods are resolved from the library loaded in the static block, and onCreate
     * needs each to return text split by ':'.
     */
    private native String loanApplication();

    private native String basic();
}
