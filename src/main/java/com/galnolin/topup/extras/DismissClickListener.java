/*
 * Dismisses one of two dialog types on click, with mode deciding how target is cast; mode 0 also
 * finishes the sheet's host activity, which closes the screen behind it.
 */
package com.galnolin.topup.extras;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final int mode;

    public final View.OnCreateContextMenuListener target;

    /**
     *
     * @param mode mode 0 for {@link RegistrationConfirmationBottomSheet}, any other for {@link ResponseMsg}
     * */
    public DismissClickListener(View.OnCreateContextMenuListener object, int paramInt) {
        this.mode = paramInt;
        this.target = object;
    }

    @Override
    public final void onClick(View v) {
        Object object = this.target;
        switch(this.mode) {
            case 0:
                // The cast fails with ClassCastException when the target given with mode 0 is not
                // that sheet; the default branch has the same rule for ResponseMsg.
                RegistrationConfirmationBottomSheet registrationConfirmationBottomSheet = (RegistrationConfirmationBottomSheet) object;
                registrationConfirmationBottomSheet.dismiss();
                registrationConfirmationBottomSheet.requireActivity().finish();
                break;
            default:
                int value = ResponseMsg.DEFAULT_VALUE ;
                ((ResponseMsg) object).dismiss();
        }

    }
}
