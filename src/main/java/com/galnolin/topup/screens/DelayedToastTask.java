/*
 * Runnable that shows a short toast on one of three screens, chosen by mode: 0 casts the target to
 * GroupActivity, 1 casts it to MessageActivity, and any other value casts it to Profile. The
 * target must match the mode, or the cast throws ClassCastException.
 */
package com.galnolin.topup.screens;

import android.widget.Toast;

public final class DelayedToastTask implements Runnable {
    public final androidx.appcompat.app.AppCompatActivity target;
    public final String message;
    public final int mode;

    public DelayedToastTask(androidx.appcompat.app.AppCompatActivity target, String message, int mode) {
        this.mode = mode;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        String msg = this.message;
        androidx.appcompat.app.AppCompatActivity target = this.target;

        // Any mode other than 0 or 1 takes the Profile branch, which does more than show a toast.
        switch (mode) {
            case 0:
                GroupActivity groupActivity = (GroupActivity) target;
                Toast.makeText(groupActivity, msg, Toast.LENGTH_SHORT).show();

                return;

            case 1:
                MessageActivity privateActivity = (MessageActivity) target;
                Toast.makeText(privateActivity, msg, Toast.LENGTH_SHORT).show();

                return;

            default:
                Profile profile = (Profile) target;
                // On Profile, the loading dialog is closed and requestProfileLoad runs before the
                // toast appears.
                profile.loading.dismiss();
                profile.requestProfileLoad();
                Toast.makeText(profile, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
