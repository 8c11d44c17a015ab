/*
 * Runnable that closes the Profile screen's loading dialog; ProfileResponseCallback posts it
 * through a Handler about 100 ms after a reply arrives.
 */
package com.galnolin.topup.screens;

public final class DismissDialogTask implements Runnable {
    public final int mode;
    public final Profile profile;

    public DismissDialogTask(Profile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public final void run() {
       // Every mode, and any value not listed through default, runs the same dismiss, so the mode
       // number changes nothing here.
       switch (this.mode) {
          case 2:
             this.profile.loading.dismiss();
             return;
          default:
             this.profile.loading.dismiss();
             return;
          case 0:
             this.profile.loading.dismiss();
             return;
          case 3:
             this.profile.loading.dismiss();
             return;
       }
    }
 }
