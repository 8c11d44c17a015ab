/*
 * Dexter single-permission callback for SelfieActivity. Granting starts the camera; denial only
 * shows a short toast and leaves the preview without a camera.
 */
package com.galnolin.topup.auth;

import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * The camera permission's answer: granted starts the camera.
 */
class CameraPermissionListener implements PermissionListener {
    final SelfieActivity activity;

    CameraPermissionListener(SelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        activity.startCamera();
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(activity, "Camera permission is required", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continues the request instead of showing a rationale, so the system dialog is shown
        // rather than the flow stopping.
        token.continuePermissionRequest();
    }
}
