/*
 * Keeps a button's enabled state tied to a checkable view: checking it enables the button and
 * unchecking disables it, on every change.
 */
package com.galnolin.topup.extras;

import android.widget.Button;
import android.widget.CompoundButton;

public final class CheckedEnableListener implements CompoundButton.OnCheckedChangeListener {

    public final Button button;

    public CheckedEnableListener(Button paramButton) {
        this.button = paramButton;
    }

    @Override
    public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        this.button.setEnabled(paramBoolean);
    }
}
