/*
 * Dialog button listener that simply closes the dialog it was clicked on, whatever button index
 * arrives in which.
 */
package com.galnolin.topup.screens;

import android.content.DialogInterface;

public final class DialogDismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int defaultValue = CompanyActivity.DEFAULT_VALUE;
        dialog.dismiss();

    }
}
