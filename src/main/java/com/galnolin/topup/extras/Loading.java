/*
 * A small progress dialog, 140 by 130 dp, that the user can neither cancel nor dismiss by touching
 * outside; callers show and dismiss it around network work.
 */
package com.galnolin.topup.extras;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.galnolin.topup.R;

import java.util.Objects;

public class Loading extends Dialog {
    public Loading(Context context) {
        super(context);
        Window window = getWindow();
        Objects.requireNonNull(window);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity value 1 is Gravity.CENTER_HORIZONTAL.
        attributes.gravity = 1;
        getWindow().setAttributes(attributes);
        setTitle(null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(null);
        setContentView(LayoutInflater.from(context).inflate(R.layout.loading, null));
        // Converts dp to pixels: on a screen of density 2.0 this gives 280 by 260 pixels.
        getWindow().setLayout((int) (140.0f * context.getResources().getDisplayMetrics().density), (int) (130.0f * context.getResources().getDisplayMetrics().density));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
