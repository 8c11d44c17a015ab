package V0;

import android.view.View;

import com.galnolin.topup.adapters.MobileBankingAdapter;

/**
 * Click listener of adapter rows that reports the row's position. Mode 2: a MobileBankingAdapter
 * tile reports its position to the adapter's click handler.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final Object adapter;
    public final int position;
    public final int mode;

    public PositionClickListener(Object adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ((MobileBankingAdapter) adapter).clickHandler.onMBankingClick(position);
    }
}
