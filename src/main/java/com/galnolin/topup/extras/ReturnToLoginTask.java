package com.galnolin.topup.extras;

import android.app.Activity;
import android.content.Intent;

import com.galnolin.topup.auth.LoginActivity;

/**
 * Runs after the session-expired dialog's close button: the loading dialog goes and the login
 * screen replaces the activity.
 */
public final class ReturnToLoginTask implements Runnable {
    public final Activity activity;
    public final Loading loading;

    public ReturnToLoginTask(Activity activity, Loading loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public final void run() {
        // The dialog is dismissed first. Then login opens and this activity finishes, so back does
        // not return to it.
        loading.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
