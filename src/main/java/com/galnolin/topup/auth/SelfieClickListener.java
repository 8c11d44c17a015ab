/*
 * Click handler for SelfieActivity's controls, one mode per control. Mode 0 asks for the camera
 * permission through Dexter. Mode 1 either takes a photo or continues to PinInputActivity,
 * depending on the submit button's label. Mode 2 discards a taken photo and restarts the preview,
 * and any other mode closes the screen. The label therefore works as state: "Take Photo" means
 * there is no accepted image yet, and mode 2 sets that label back.
 */
package com.galnolin.topup.auth;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SelfieClickListener implements View.OnClickListener {
    public final int mode;
    public final SelfieActivity activity;

    public SelfieClickListener(SelfieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SelfieActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // CameraPermissionListener receives the grant or denial result.
                Dexter.withContext(activity)
                        .withPermission("android.permission.CAMERA")
                        .withListener(new CameraPermissionListener(activity))
                        .check();
                break;
            case 1:
                // Any label other than "Take Photo" is taken to mean that imageData holds the
                // accepted selfie.
                if (activity.submitButton.getText().equals("Take Photo")) {
                    // helper is the ImageCapture used for the shot; when it is null the tap does
                    // nothing and shows no message.
                    if (activity.helper != null) {
                        File photoFile = null;
                        try {
                            // Names follow SELFIE_yyyyMMdd_HHmmss in the default locale.
                            // createTempFile then adds random digits before ".jpg", so two taps in
                            // the same second still get distinct files.
                            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                            String fileName = "SELFIE_" + timestamp;
                            // getExternalFilesDir can return null when shared storage is
                            // unavailable, and createTempFile then uses the system temp directory.
                            File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                            photoFile = File.createTempFile(fileName, ".jpg", storageDir);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (photoFile != null) {
                            ImageCapture.OutputFileOptions output = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
                            // The main executor delivers SelfieSavedCallback on the UI thread, and
                            // the callback is given the file that the image is written to.
                            activity.helper.takePicture(output, ContextCompat.getMainExecutor(activity), new SelfieSavedCallback(activity, photoFile));
                        } else {
                            Toast.makeText(activity, "Error creating file", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // The "selfie" extra carries imageData; the other registration extras pass
                    // through unchanged.
                    Intent intent2 = new Intent(activity, PinInputActivity.class).putExtra("name", activity.name).putExtra("country", activity.country).putExtra("phone", activity.phone).putExtra("password", activity.password).putExtra("type", activity.type).putExtra("selfie", activity.imageData);
                    activity.startActivity(intent2);
                    activity.finish();
                }
                break;
            case 2:
                activity.previewView.setVisibility(View.VISIBLE);
                activity.photoView.setVisibility(View.GONE);
                activity.confirmIcon.setVisibility(View.GONE);

                activity.submitButton.setText("Take Photo");

                // Clearing imageData together with resetting the label keeps the two in step, so
                // mode 1 cannot forward a discarded photo.
                activity.imageData = null;
                activity.startCamera();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
