/*
 * Handles the choice made in the photo source dialog that ProfileClickListener opens, starting
 * either the camera or the gallery picker from the Profile activity so that a result comes back to
 * it.
 */
package com.galnolin.topup.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

public final class ImageSourceListener implements DialogInterface.OnClickListener {
    public final Profile profile;

    public ImageSourceListener(Profile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int flag = Profile.DEFAULT_FLAG;
        androidx.activity.ComponentActivity activity = this.profile;
        activity.getClass();
        // Indices 0 and 1 follow the order of the dialog's labels, "Take Photo" then "Choose from
        // Gallery". The result comes back with code 101 for the camera or 102 for the gallery, and
        // any other index does nothing.
        if (i == 0) {
            activity.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 101);
        } else if (i == 1) {
            activity.startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 102);
        }
    }
}
