/*
 * Selfie screen of registration. The registration extras are read into fields, the front camera is
 * previewed, and a capture use case is bound. The buttons hand off to SelfieClickListener with
 * modes 0 to 3. CameraPermissionListener calls startCamera once permission is granted.
 */
package com.galnolin.topup.auth;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.galnolin.topup.R;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The selfie step of registration: the front camera's preview, a capture kept as base64 in
 * imageData, then on to PinInputActivity with the registration extras (SelfieClickListener).
 */
public class SelfieActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Carry the registration extras through unchanged; any missing extra is null.
     */
    public String name, country, phone, password, type, imageData;
    public PreviewView previewView;
    public ImageView photoView, confirmIcon;
    public Button submitButton;
    /**
     * Null until startCamera's listener has run; replaced with a new instance on each start.
     */
    public ImageCapture helper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfie);

        name = getIntent().getStringExtra("name");
        country = getIntent().getStringExtra("country");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        type = getIntent().getStringExtra("type");

        previewView = findViewById(R.id.previewView);
        photoView = findViewById(R.id.photoView);
        confirmIcon = findViewById(R.id.confirmIcon);
        submitButton = findViewById(R.id.submitButton);

        findViewById(R.id.backBtn).setOnClickListener(new SelfieClickListener(this, 3));
        submitButton.setOnClickListener(new SelfieClickListener(this, 1));
        findViewById(R.id.retakeButton).setOnClickListener(new SelfieClickListener(this, 2));
        // The preview asks for the camera when the screen opens, and again when tapped.
        previewView.setOnClickListener(new SelfieClickListener(this, 0));
        previewView.performClick();
    }

    /** Binds the front camera's preview and the capture use case (helper) to this screen. */
    public final void startCamera() {
        // The provider arrives asynchronously, and the listener runs on the main executor, so the
        // view and toast calls inside it happen on the UI thread.
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                helper = new ImageCapture.Builder().build();
                // Unbinding first lets a repeated startCamera, e.g. after another tap, rebind
                // without clashing with the earlier use cases.
                provider.unbindAll();
                // Bound to this activity's lifecycle, so the camera stops and starts with the
                // screen.
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_FRONT_CAMERA, preview, helper);
            } catch (Exception e) {
                Toast.makeText(this, "Camera error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }, ContextCompat.getMainExecutor(this));
    }
}
