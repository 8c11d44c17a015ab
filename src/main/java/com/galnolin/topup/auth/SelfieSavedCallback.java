/*
 * Handles the result of a CameraX ImageCapture that wrote a selfie to photoFile. On success, the
 * file's bytes are base64-encoded into the activity's imageData and the saved picture replaces the
 * live preview; on failure, a toast shows the capture error.
 */
package com.galnolin.topup.auth;

import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The capture's answer: the saved picture is shown in place of the preview and kept as base64.
 */
class SelfieSavedCallback implements ImageCapture.OnImageSavedCallback {
    final SelfieActivity activity;
    final File photoFile;

    SelfieSavedCallback(SelfieActivity activity, File photoFile) {
        this.activity = activity;
        this.photoFile = photoFile;
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults results) {
        SelfieActivity activity = this.activity;
        try {
            // The whole file is read before any view changes, so imageData is set only when the
            // read succeeds.
            activity.imageData = Base64.encodeToString(Files.readAllBytes(photoFile.toPath()), Base64.DEFAULT);
        } catch (IOException e) {
            Toast.makeText(activity, "Error reading photo", Toast.LENGTH_SHORT).show();
            // Returning here leaves the preview visible and imageData unchanged, so a failed read
            // shows no photo.
            return;
        }
        // Decoding from the same path shows the picture that was just encoded, and only then is
        // the submit button relabelled Submit.
        activity.photoView.setImageBitmap(BitmapFactory.decodeFile(photoFile.getAbsolutePath()));
        activity.previewView.setVisibility(View.GONE);
        activity.photoView.setVisibility(View.VISIBLE);
        activity.confirmIcon.setVisibility(View.VISIBLE);
        activity.submitButton.setText("Submit");
    }

    @Override
    public final void onError(ImageCaptureException exception) {
        Toast.makeText(activity, "Capture failed: " + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
