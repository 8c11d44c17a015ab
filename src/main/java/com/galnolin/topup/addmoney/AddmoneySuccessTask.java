package com.galnolin.topup.addmoney;

/** Runs after AddmoneyActivity's deposit was taken: closes the loader and shows the message. */
public final class AddmoneySuccessTask implements Runnable {
    public final AddmoneyActivity activity;
    public final String message;

    public AddmoneySuccessTask(AddmoneyActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // The loader is dismissed before the message is shown, so it does not sit over it.
        activity.loadingDialog.dismiss();
        activity.responseMsg.show();
        activity.responseMsg.showMessage("Congrats", message);
        activity.responseMsg.setDismissOnClose();
    }
}
