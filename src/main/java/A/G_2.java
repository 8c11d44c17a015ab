package A;

import com.galnolin.topup.addmoney.AddmoneyActivity;

/** Runnables of a mode-switch group; mode 15: AddmoneyActivity's deposit was taken, show the message. */
public final class G_2 implements Runnable {
    public final int mode;
    public final Object target;
    public final String message;

    public G_2(int mode, Object target, String message) {
        this.mode = mode;
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 15:
                AddmoneyActivity activity = (AddmoneyActivity) target;
                activity.loadingDialog.dismiss();
                activity.responseMsg.show();
                activity.responseMsg.showMessage("Congrats", message);
                activity.responseMsg.setDismissOnClose();
                break;
        }
    }
}
