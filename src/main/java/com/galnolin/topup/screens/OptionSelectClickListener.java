/*
 * Click handler for one option tile. layouts[0] holds the tile picked last and values[0] holds its
 * trimmed label, so listeners given the same arrays form a single-choice group. Mode 0 casts the
 * context to LoanActivity and writes the label to a TextView. Any other mode casts it to Recharge
 * and writes the label into an EditText. In both modes, one background and color pair is applied
 * to the previous tile and another to the tapped one.
 */
package com.galnolin.topup.screens;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class OptionSelectClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AppCompatActivity context;
    public final RelativeLayout[] layouts;
    public final RelativeLayout layout;
    public final TextView textView;
    public final String[] values;
    public final TextView display;
    public final int mode;

    public OptionSelectClickListener(androidx.appcompat.app.AppCompatActivity context, RelativeLayout[] layouts, RelativeLayout layout, TextView textView, String[] values, TextView display, int mode) {
        this.mode = mode;
        this.context = context;
        this.layouts = layouts;
        this.layout = layout;
        this.textView = textView;
        this.values = values;
        this.display = display;
    }

    @Override
    public final void onClick(View v) {
        String value;
        TextView display = this.display;
        String[] values = this.values;
        TextView textView = this.textView;
        RelativeLayout layout = this.layout;
        RelativeLayout[] layouts = this.layouts;
        androidx.appcompat.app.AppCompatActivity context = this.context;

        switch (mode) {
            case 0:
                LoanActivity activity = (LoanActivity) context;
                // Tapping the tile that is already picked does nothing, so the stored value is not
                // rewritten.
                if (layouts[0] != layout) {
                    // A null entry means nothing is picked yet, so there is no previous tile to
                    // restyle. The previous tile's child at index 0 is cast to TextView, so each
                    // tile's label must sit there.
                    if (layouts[0] != null) {
                        layouts[0].setBackgroundResource(2131231202);
                        ((TextView) layouts[0].getChildAt(0)).setTextColor(ContextCompat.getColor(activity, 2131099681));
                    }

                    layout.setBackgroundResource(2131230866);
                    textView.setTextColor(ContextCompat.getColor(activity, 2131100466));
                    value = textView.getText().toString().trim();
                    display.setText(value);
                    values[0] = value;
                    layouts[0] = layout;
                }

                return;

            default:

                Recharge recharge = (Recharge) context;
                if (layouts[0] != layout) {
                    if (layouts[0] != null) {
                        layouts[0].setBackgroundResource(2131230915);
                        ((TextView) layouts[0].getChildAt(0)).setTextColor(ContextCompat.getColor(recharge, 2131099681));
                    }

                    layout.setBackgroundResource(2131231203);
                    textView.setTextColor(ContextCompat.getColor(recharge, 2131100466));
                    value = textView.getText().toString().trim();
                    ((EditText) display).setText(value);
                    values[0] = value;

                    // The tile is recorded last, so the next tap on another tile restyles this
                    // one.
                    layouts[0] = layout;
                }
        }
    }
}
