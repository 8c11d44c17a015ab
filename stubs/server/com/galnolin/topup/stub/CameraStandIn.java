package com.galnolin.topup.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's camera device under Robolectric, which has none: one front camera in
 * the camera service, whose capture session answers every request with a capture result and fills
 * each picture buffer it targets with a placeholder JPEG. CameraX and the app's own capture code run
 * unchanged on top of it. Tests install it with install(context) and
 * {@code @Config(shadows = {CameraStandIn.class, CameraStandIn.Picture.class, CameraStandIn.Screen.class})}.
 */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
public class CameraStandIn extends ShadowCameraCaptureSessionImpl {
    static byte[] picture;
    @RealObject CameraCaptureSession session;
    long frame;

    /** Puts the front camera into the camera service and makes the placeholder picture. */
    public static void install(Context context) throws IOException {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        // HAL formats: 0x21 BLOB (JPEG), 0x22 implementation-defined (preview), 0x23 YUV_420_888.
        for (int format = 0x21; format <= 0x23; format++) {
            streams.addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", characteristics);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        picture = out.toByteArray();
    }

    @Implementation
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        // Answers with one frame only, where a real repeating request keeps producing frames until
        // it is stopped or replaced. A null handler here runs the callbacks inline, where Android
        // uses the current thread's looper.
        return answer(Collections.singletonList(request), callback, handler == null ? Runnable::run : handler::post);
    }

    @Implementation
    protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        return answer(Collections.singletonList(request), callback, executor);
    }

    @Implementation
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return answer(Collections.singletonList(request), callback, handler == null ? Runnable::run : handler::post);
    }

    @Implementation
    protected int captureSingleRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        return answer(Collections.singletonList(request), callback, executor);
    }

    @Implementation
    protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return answer(requests, callback, handler == null ? Runnable::run : handler::post);
    }

    @Implementation
    protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        return answer(requests, callback, executor);
    }

    /** One frame per request: the picture into each image reader it targets, then its result. */
    private int answer(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Executor executor) {
        for (CaptureRequest request : requests) {
            executor.execute(() -> {
                long time = ++frame;
                for (Surface target : request.getTargets()) {
                    if (target.getClass().getSimpleName().equals("FakeSurface")) {
                        target.unlockCanvasAndPost(target.lockCanvas(null));
                        // The reader stamps its images with its count; the result must carry the same time.
                        time = ((AtomicLong) ReflectionHelpers.getField(ReflectionHelpers.getField(target, "this$0"), "imageCount")).get();
                    }
                }
                TotalCaptureResult result = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, time).build();
                ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
                if (callback != null) {
                    // Only onCaptureStarted and onCaptureCompleted are called, where a real
                    // session also reports onCaptureSequenceCompleted.
                    callback.onCaptureStarted(session, request, time, frame);
                    callback.onCaptureCompleted(session, request, result);
                }
            });
        }
        return (int) frame;
    }

    /**
     * The preview's window surface, which Robolectric never creates: a SurfaceView's holder has a
     * surface, and a fixed size is taken at once, as a window would.
     */
    @Implements(SurfaceView.class)
    public static class Screen extends ShadowSurfaceView {
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public void setFixedSize(int width, int height) {
                // The size is reported at once, with format 0 and no surfaceCreated first, where a
                // real holder calls surfaceCreated before surfaceChanged.
                for (SurfaceHolder.Callback callback : getCallbacks()) {
                    callback.surfaceChanged(this, 0, width, height);
                }
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** A picture buffer's single plane holds the placeholder JPEG. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class Picture extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject Object image;

        @Implementation
        protected Object nativeCreatePlanes(int count, int format, long usage) throws ReflectiveOperationException {
            Class<?> type = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            Constructor<?> plane = type.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            // This always makes one plane, whatever count and format ask for, where a real
            // YUV_420_888 image has three planes.
            Object planes = Array.newInstance(type, 1);
            Array.set(planes, 0, plane.newInstance(image, 0, 0, ByteBuffer.wrap(picture)));
            return planes;
        }
    }
}
