package A;

import android.app.Activity;
import android.content.Intent;

import com.galnolin.topup.auth.LoginActivity;
import com.galnolin.topup.extras.Loading;
import com.galnolin.topup.extras.ResponseMsg;

/**
 * Runs after the response dialog's close button. Mode 12 is the session-expired close: the
 * loading dialog goes and the login screen replaces the activity.
 */
public final class J_2 implements Runnable {
    public final int mode;
    public final ResponseMsg dialog;
    public final Activity activity;
    public final Loading loading;

    public J_2(ResponseMsg dialog, Activity activity, Loading loading, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public final void run() {
        loading.dismiss();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
}
