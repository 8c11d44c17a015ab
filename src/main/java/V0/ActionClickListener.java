package V0;

import android.content.Intent;
import android.view.View;

import com.galnolin.topup.adapters.LoanRecordsAdapter;
import com.galnolin.topup.screens.InstallmentsActivity;

/**
 * Click listener of adapter rows. Mode 0: the action of an accepted or closed loan row of
 * LoanRecordsAdapter opens InstallmentsActivity.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LoanRecordsAdapter adapter = (LoanRecordsAdapter) target;
        adapter.activity.startActivity(new Intent(adapter.activity, InstallmentsActivity.class));
    }
}
