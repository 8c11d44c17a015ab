/*
 * Wires a response dialog's button to a timed handoff: it swaps the dialog for a loading dialog
 * and schedules ReturnToLoginTask, which receives the activity and that same loading dialog.
 */
package com.galnolin.topup.extras;


import android.app.Activity;
import android.os.Handler;
import android.view.View;

public final class ShowLoadingClickListener implements View.OnClickListener {

    /**
     * Held only so the delayed task can be built with it; the listener itself never calls into the
     * activity.
     */
    public final Activity activity;

    public final Loading loadingDialog;

    public final ResponseMsg responseDialog;

    public ShowLoadingClickListener(ResponseMsg responseDialog,Loading loadingDialog,Activity activity){
        this.responseDialog=responseDialog;
        this.loadingDialog=loadingDialog;
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        int value = ResponseMsg.DEFAULT_VALUE ;
        // The loading dialog is shown before the response dialog closes, then ReturnToLoginTask runs
        // 1500 ms later.
        this.loadingDialog.show();
        this.responseDialog.dismiss();
        (new Handler()).postDelayed(new ReturnToLoginTask(this.activity, this.loadingDialog), 1500L);
    }
}
