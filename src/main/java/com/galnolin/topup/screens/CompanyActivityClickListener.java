/*
 * Handles taps on CompanyActivity by mode: 0 closes the screen, 1 opens the image dialog for the
 * certificate view's tag, and any other value does the same for the trade license view's tag.
 */
package com.galnolin.topup.screens;

import android.view.View;

public final class CompanyActivityClickListener implements View.OnClickListener
{
    public final int mode;
    public final CompanyActivity activity;

    public CompanyActivityClickListener(CompanyActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        CompanyActivity act = activity;

        switch (mode)
        {
            case 0:
                int DEFAULT_VALUE = CompanyActivity.DEFAULT_VALUE;
                act.finish();
                break;

            case 1:
                // The cast needs the tag to be a String or null; any other type throws
                // ClassCastException.
                String url2 = (String) act.certificateView.getTag();
                act.showImageDialog(url2);
                break;

            default:
                String url = (String) act.tradeLicenseView.getTag();
                act.showImageDialog(url);
                break;
        }
    }
}
