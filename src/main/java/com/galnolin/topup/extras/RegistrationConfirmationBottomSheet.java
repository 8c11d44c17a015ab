/*
 * Shows a bottom sheet that lists the registration details passed in its arguments and decodes the
 * Base64 selfie into an image. The checkbox is wired to the confirm button through
 * CheckedEnableListener. Confirm passes the same argument bundle to
 * RegistrationConfirmClickListener, and cancel goes to DismissClickListener with type 0.
 */
package com.galnolin.topup.extras;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnolin.topup.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.checkbox.MaterialCheckBox;

public class RegistrationConfirmationBottomSheet extends BottomSheetDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.registration_confirmation_bottom_sheet, null);

        dialog.setContentView(view);

        ImageView selfie = view.findViewById(R.id.image_selfie);
        TextView info = view.findViewById(R.id.text_info);
        MaterialCheckBox checkBox = view.findViewById(R.id.check_checked);
        Button confirm = view.findViewById(R.id.btn_confirm);
        Button cancel = view.findViewById(R.id.btn_cancel);

        // Argument keys are name, country, phone, type, selfie, password and pin; without
        // arguments the views keep whatever the layout defines.
        Bundle bundle = getArguments();

        if (bundle != null) {
            String name = bundle.getString("name");
            String country = bundle.getString("country");
            String phone = bundle.getString("phone");
            String type = bundle.getString("type");
            String selfieDeString = bundle.getString("selfie");
            String password = bundle.getString("password");
            String pin = bundle.getString("pin");

            // type must be present, because a null value throws here. user maps to PERSONAL,
            // retailer to BUSINESS, and any other value is shown unchanged.
            if (type.equals("user")) {
                type = "PERSONAL";
            } else if (type.equals("retailer")) {
                type = "BUSINESS";
            }
            // A + is put before the phone, so the stored value is expected without one.
            info.setText("Name: "+name+"\nCountry: "+country+"\nPhone: +"+phone+"\nType: "+type+"\nPin: "+pin+"\nPassword: "+password);
            // Invalid Base64 throws IllegalArgumentException, and bytes that are not an image give
            // a null bitmap.
            byte[] imageBytes = Base64.decode(selfieDeString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            selfie.setImageBitmap(bitmap);
        }

        checkBox.setOnCheckedChangeListener(new CheckedEnableListener(confirm));

        // bundle is null here when no arguments were set.
        confirm.setOnClickListener(new RegistrationConfirmClickListener(this,bundle));

        cancel.setOnClickListener(new DismissClickListener(this,0));

        return dialog;
    }
}
