/*
 * Runnable that closes VerifyActivity's loadingDialog when it runs. Mode 0 and every other mode
 * perform the same dismissal, and RegisterCallbacks posts it with mode 1 100 ms after a
 * verification request fails.
 */
package com.galnolin.topup.auth;

public final class VerifyDismissTask implements Runnable {
      public final int mode;
      public final VerifyActivity activity;

      public VerifyDismissTask(VerifyActivity activity, int mode) {
          this.mode = mode;
          this.activity = activity;
      }

      @Override
      public final void run() {
          switch(this.mode) {
              case 0:
                  this.activity.loadingDialog.dismiss();
                  return;

              default:
                  VerifyActivity verifyActivity = this.activity;
                  verifyActivity.loadingDialog.dismiss();
          }
      }
}
