/*
 * A dialog showing a title, a detail text and a close control whose action the caller chooses.
 * onCreate finds the views, and it runs on the first show(). So showMessage, setDismissOnClose and
 * setCloseAction work only after show() has been called.
 */
package com.galnolin.topup.extras;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolin.topup.R;

import java.util.Objects;

public class ResponseMsg extends Dialog {
    public static final int DEFAULT_VALUE = 0;
    public SharedPreferenceManager preferences;
    /**
     * closeButton is a TextView used as the close control.
     */
    public TextView detailView, titleView, closeButton;

    public interface DialogCallback {
    }

    /**
     * Makes the close control just dismiss this dialog, replacing any earlier handler.
     */
    public final void setDismissOnClose() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public final void setCloseAction(Activity activity, Loading loading) {
        // Replaces any earlier close handler with one built from this dialog, the loading dialog
        // and the activity.
        this.closeButton.setOnClickListener(new ShowLoadingClickListener(this, loading, activity));
    }

    public ResponseMsg(Context context) {
        super(context);
    }

    /**
     * The first argument is the title and the second the detail, so the assignments below run in
     * the reverse order of the parameters.
     */
    public final void showMessage(String str, String str2) {
        this.detailView.setText(str2);
        this.titleView.setText(str);
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.far_right_side_response_msg_dialog);
        this.preferences = new SharedPreferenceManager(getContext());
        ImageView closeImage = (ImageView) findViewById(R.id.drive_purchase_close);
        // The detail view is looked up by a numeric resource id.
        this.detailView = (TextView) findViewById(2131362370);
        this.titleView = (TextView) findViewById(R.id.res_title_msg);
        this.closeButton = (TextView) findViewById(R.id.close_and_pb_instantly_add_res);
        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        setCancelable(false);
    }
}
