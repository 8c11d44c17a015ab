package V0;

import android.view.View;

import com.galnolin.topup.adapters.MobileGatewayAdapter;
import com.galnolin.topup.model.MobileGateway;

/** Click listeners of the gateway rows; mode 1: a mobile gateway row hands its gateway to the adapter's handler. */
public final class GatewayClickListener implements View.OnClickListener {
    public final int mode;
    public final Object adapter;
    public final Object item;

    public GatewayClickListener(int mode, Object adapter, Object item) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 1:
                ((MobileGatewayAdapter) adapter).clickHandler.onGatewayClick((MobileGateway) item);
                break;
        }
    }
}
