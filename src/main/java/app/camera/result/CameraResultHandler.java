/*
 * Gathers many unrelated helpers behind one class whose two untyped slots, data and owner, hold
 * whatever a given constructor or caller put there. The kind tag selects branches only in
 * toString, onSuccess and onFailure. The helpers are camera2 wrappers that forward to a
 * CameraManager or CameraCaptureSession with executor-wrapped callbacks, accessors that turn a
 * TotalCaptureResult into states and EXIF attributes, a key-grouped circular linked map (addEntry,
 * takeFromQueue, evictOldest), a reference-counted lock map, a digest cache and a type registry.
 * The camera manager wrapper reaches its Handler and callback map through a second instance of
 * this class stored in owner. resolveStreamConfigs carries most of the logic: it orders new use
 * cases by priority, resolves dynamic ranges, searches size combinations for the best frame rate
 * and returns stream specs. Every method casts the slots to fixed types, so it must run on an
 * instance built for it; other pairings fail with ClassCastException.
 */
package app.camera.result;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.Surface;
import android.view.ViewGroup;

import appcompat.DelegateImpl;

import bitmaps.DecodeCallbacks;
import bitmaps.DrawableHolder;

import camera2.Camera2Device;
import camera2.CaptureSession;
import camera2.DisplayInfo;
import camera2.RecommendedRanges;
import camera2.StreamUseCases;
import camera2.SurfaceCombination;

import camera2impl.ImplConfig;

import cameracommon.Preconditions;

import cameracore.DynamicRange;

import cameraimpl.AttachedSurface;
import cameraimpl.AwbState;
import cameraimpl.CameraCaptureResult;
import cameraimpl.CaptureType;
import cameraimpl.Config;
import cameraimpl.ConfigType;
import cameraimpl.ImageInputConfig;
import cameraimpl.MutableOptions;
import cameraimpl.Option;
import cameraimpl.OutputConfig;
import cameraimpl.ReadableConfig;
import cameraimpl.StatusException;
import cameraimpl.StreamSpec;
import cameraimpl.SurfaceConfig;
import cameraimpl.TagBundle;
import cameraimpl.UseCaseConfig;

import com.google.android.gms.common.api.Status;

import common.Holder;

import compat.CharacteristicsCompat;
import compat.StateCallbackExecutor;

import corecompat.InsetsSupport;
import corecompat.ViewAnimator;
import corecompat.ViewSupport;

import engine.Resource;

import java.io.File;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import quirks.SurfaceQuirk;

import supportmenu.MenuWrapper;

import work.FailureTask;

/**
 * Each instance holds a kind tag and two untyped slots, and every method casts those slots to the
 * types it needs, so only the methods that match the constructor used give meaningful results on a
 * given instance.
 */
public class CameraResultHandler implements inject.Provider, load.ResourceEncoder, DecodeCallbacks, tasks.Continuation, tasks.OnCompleteListener, CameraCaptureResult, futures.FutureCallback {
    /**
     * Set by each constructor; toString, onSuccess and onFailure switch on it, and all other
     * methods ignore it.
     */
    public final int kind;
    /**
     * Primary payload whose runtime type depends on construction, for example a CameraManager, a
     * CameraCaptureSession, the sentinel head LinkedEntry of the grouped map, or the list of debug
     * strings.
     */
    public final Object data;
    /**
     * Second payload, often the map, Handler, nested holder or TotalCaptureResult that the methods
     * read alongside data.
     */
    public final Object owner;

    /**
     * Stores the values as given; this form takes owner before data, while the four-argument
     * constructor takes data before owner.
     */
    public CameraResultHandler(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    private final void ignoreError(Throwable t) {}

    /**
     * Decodes through ImageDecoder with a header listener built from the requested width, height
     * and options, and accepts only an AnimatedImageDrawable; a still image or any other drawable
     * type makes it throw IOException instead of returning a holder.
     */
    public static DrawableHolder decodeAnimatedImage(ImageDecoder.Source source, int width, int height, load.Options options) throws IOException {
        Drawable drawableDecodeDrawable =
                ImageDecoder.decodeDrawable(source, new decode.HeaderListener(width, height, options));
        if (drawableDecodeDrawable instanceof AnimatedImageDrawable) {
            return new DrawableHolder(2, (AnimatedImageDrawable) drawableDecodeDrawable);
        }
        throw new IOException(
                "Received unexpected drawable type for animated image, failing: "
                        + drawableDecodeDrawable);
    }

    /**
     * Ends an action mode in a fixed order: the app callback is told first, then the pending popup
     * and the bar view are torn down, the delegate's mode is cleared, and finally insets are
     * requested again and the back callback is refreshed so both see no active mode.
     */
    public void finishActionMode(supportview.ActionModeBase mode) {
        Holder holder = (Holder) this.data;
        supportview.ActionModeWrapper wrapper = holder.wrap(mode);
        ((ActionMode.Callback) holder.callback).onDestroyActionMode(wrapper);
        DelegateImpl delegate = (DelegateImpl) this.owner;
        // Removing the pending show runnable keeps a popup that was scheduled but not yet shown
        // from appearing after the mode has ended.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            // A fade still in progress is cancelled before the new one starts, so two animators
            // never drive the view's alpha at once.
            ViewAnimator previous = delegate.fadeAnimator;
            if (previous != null) {
                previous.cancel();
            }
            ViewAnimator animator = ViewSupport.animate(delegate.actionModeView);
            animator.alpha(0.0f);
            delegate.fadeAnimator = animator;
            // The new animator is stored on the delegate before its listener is set, so a later
            // finish can cancel it through fadeAnimator.
            animator.setListener(new appcompat.FadeListener(2, this));
        }
        // Cleared only after the callback and the animation setup, so code running inside
        // onDestroyActionMode still sees the mode as set.
        delegate.actionMode = null;
        ViewGroup viewGroup = delegate.subDecor;
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.requestApplyInsets(viewGroup);
        // Runs after actionMode is nulled, so the back callback is updated from the state without
        // a mode.
        delegate.updateBackCallback();
    }

    /**
     * Requests new insets, then asks the app callback to prepare the mode with a Menu wrapper
     * cached per menu source in holder.extra, returning the callback's answer unchanged.
     */
    public boolean prepareActionMode(supportview.ActionModeBase mode, supportmenu.MenuSource menuSource) {
        ViewGroup viewGroup = ((DelegateImpl) this.owner).subDecor;
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        InsetsSupport.requestApplyInsets(viewGroup);
        Holder holder = (Holder) this.data;
        supportview.ActionModeWrapper wrapper = holder.wrap(mode);
        collection.SimpleMap menus = (collection.SimpleMap) holder.extra;
        Menu menu = (Menu) menus.getOrDefault(menuSource, null);
        // The first prepare for a menu source builds the wrapper and stores it; later prepares for
        // the same source get that same wrapper back instead of a new one.
        if (menu == null) {
            menu = new MenuWrapper((Context) holder.context, menuSource);
            menus.put(menuSource, menu);
        }
        return ((ActionMode.Callback) holder.callback).onPrepareActionMode(wrapper, menu);
    }

    /**
     * Posts the font result to the handler's thread: result code 0 posts a task carrying the
     * fetched value, any other code posts a failure task that carries that code.
     */
    public void postBindResult(fonts.FontResult result) {
        int resultCode = result.resultCode;
        Handler handler = (Handler) this.owner;
        fontrequest.FontCallback callback = (fontrequest.FontCallback) this.data;
        if (resultCode == 0) {
            handler.post(new futures.PostTask(18, callback, result.value));
        } else {
            handler.post(new FailureTask(callback, resultCode, 4));
        }
    }

    /**
     * Opens the camera with state callbacks dispatched through the given executor; the Handler
     * passed to CameraManager comes from the data slot of the nested holder in owner.
     */
    public void openCamera2(String cameraId, cameracommon.SequentialExecutor executor, CameraDevice.StateCallback stateCallback) throws compat.CameraAccessExceptionCompat {
        // Calling getClass on executor and callback throws NullPointerException for a null
        // argument before anything is opened.
        executor.getClass();
        stateCallback.getClass();
        StateCallbackExecutor callbackExecutor = new StateCallbackExecutor(executor, stateCallback);
        CameraResultHandler handlerHolder = (CameraResultHandler) this.owner;
        try {
            ((CameraManager) this.data).openCamera(cameraId, callbackExecutor, (Handler) handlerHolder.data);
        } catch (CameraAccessException e) {
            throw new compat.CameraAccessExceptionCompat(e);
        }
    }

    /**
     * Appends value to the group for key; a new group is linked just before the head sentinel, at
     * the tail where evictOldest starts, so a freshly added group is the first candidate for
     * eviction until takeFromQueue reads it.
     */
    public void addEntry(PoolKey key, Object value) {
        HashMap map = (HashMap) this.owner;
        LinkedEntry entry = (LinkedEntry) map.get(key);
        if (entry == null) {
            // Splices the new entry between head.prev and head: a list head<->A becomes
            // head<->A<->new<->head.
            entry = new LinkedEntry(key);
            entry.prev = entry;
            LinkedEntry head = (LinkedEntry) this.data;
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            map.put(key, entry);
        } else {
            // The map already holds its own key for this group, so the incoming equal key is
            // passed to offer rather than stored.
            key.offer();
        }
        // takeFromQueue can create a group without a values list, so the list may still be missing
        // here.
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        // Values are appended and both takeFromQueue and evictOldest remove from the end, so each
        // group gives back its values last in, first out.
        entry.values.add(value);
    }

    /**
     * Keeps one wrapper per listener in the holder's map, looked up and created under that map's
     * lock, so registering the same listener twice hands CameraManager the same wrapper object.
     */
    public void registerAvailabilityCallback2(cameracommon.SequentialExecutor executor, camera2.AvailabilityListener listener) {
        CameraResultHandler handlerHolder = (CameraResultHandler) this.owner;
        compat.AvailabilityCallbackWrapper wrapper;
        synchronized ((HashMap) handlerHolder.owner) {
            wrapper = (compat.AvailabilityCallbackWrapper) ((HashMap) handlerHolder.owner).get(listener);
            if (wrapper == null) {
                wrapper = new compat.AvailabilityCallbackWrapper(executor, listener);
                ((HashMap) handlerHolder.owner).put(listener, wrapper);
            }
        }
        ((CameraManager) this.data).registerAvailabilityCallback(wrapper, (Handler) handlerHolder.data);
    }

    /**
     * Drops one holder's interest in the lock for safeKey; when the count reaches zero the lock
     * leaves the map and goes back to the pool. The underlying lock is released only after the
     * synchronized block has ended.
     */
    public void unlockKey(String safeKey) {
        cache.WriteLock writeLock;
        synchronized (this) {
            Object value = ((HashMap) this.owner).get(safeKey);
            util.Arguments.checkNotNull(value, "Argument must not be null");
            writeLock = (cache.WriteLock) value;
            int held = writeLock.interestedThreads;
            // Unlocking more often than locking would push the count below one; this fails fast
            // with the key and count in the message.
            if (held < 1) {
                throw new IllegalStateException(
                        "Cannot release a lock that is not held, safeKey: "
                                + safeKey
                                + ", interestedThreads: "
                                + writeLock.interestedThreads);
            }
            int remaining = held - 1;
            writeLock.interestedThreads = remaining;
            // Example: a lock shared by two threads has count 2; the first unlock leaves 1 and
            // keeps the entry, the second leaves 0 and removes it.
            if (remaining == 0) {
                cache.WriteLock removed = (cache.WriteLock) ((HashMap) this.owner).remove(safeKey);
                // Checks that the entry removed under safeKey is the very lock whose count just
                // reached zero, so a mismatched map entry is reported rather than recycled.
                if (!removed.equals(writeLock)) {
                    throw new IllegalStateException(
                            "Removed the wrong lock, expected to remove: "
                                    + writeLock
                                    + ", but actually removed: "
                                    + removed
                                    + ", safeKey: "
                                    + safeKey);
                }
                cache.WriteLockPool pool = (cache.WriteLockPool) this.data;
                synchronized (pool.queue) {
                    // The pool queue is filled only while it holds fewer than 10 locks; any lock
                    // past that is not queued.
                    if (pool.queue.size() < 10) {
                        pool.queue.offer(removed);
                    }
                }
            }
        }
        // Reached for every call, including ones that kept the map entry, since each lock call
        // needs a matching unlock.
        writeLock.lock.unlock();
    }

    /**
     * Walks from head.prev, the least recently read group, and returns the last value of the first
     * group that still has one; empty groups met on the way are unlinked, removed from the map and
     * their keys offered. Returns null once the walk reaches the head, so an all-empty map yields
     * null.
     */
    public Object evictOldest() {
        LinkedEntry head = (LinkedEntry) this.data;
        LinkedEntry last = head.prev;
        while (true) {
            boolean reachedHead = last.equals(head);
            Object value = null;
            if (reachedHead) {
                return null;
            }
            ArrayList values = last.values;
            int size = values != null ? values.size() : 0;
            if (size > 0) {
                ArrayList lastValues = last.values;
                value = lastValues.remove(size - 1);
            }
            // A null here means the group had no value to give, so it is dropped from the list and
            // map before the walk moves on.
            if (value != null) {
                return value;
            }
            LinkedEntry before = last.prev;
            before.next = last.next;
            last.next.prev = before;
            ((HashMap) this.owner).remove(last.key);
            last.key.offer();
            // After unlinking, last.prev still points to the predecessor, so the walk continues
            // toward the head.
            last = last.prev;
        }
    }

    /**
     * Wraps the callback so it runs on the executor, while the session still receives the
     * SessionHandler's handler; the return value is the sequence id from CameraCaptureSession.
     */
    public int setRepeatingRequest2(CaptureRequest captureRequest, cameracommon.SequentialExecutor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        camera2.ExecutorCaptureCallback wrappedCallback = new camera2.ExecutorCaptureCallback(executor, captureCallback);
        return ((CameraCaptureSession) this.data).setRepeatingRequest(captureRequest, wrappedCallback, ((compat.SessionHandler) this.owner).handler);
    }

    /**
     * Removes the wrapper created at registration under the holder map's lock; a null listener, or
     * one never registered, leaves wrapper null, and that null is what is passed to CameraManager.
     */
    public void unregisterAvailabilityCallback2(CameraManager.AvailabilityCallback availabilityCallback) {
        compat.AvailabilityCallbackWrapper wrapper;
        if (availabilityCallback != null) {
            CameraResultHandler handlerHolder = (CameraResultHandler) this.owner;
            synchronized ((HashMap) handlerHolder.owner) {
                wrapper = (compat.AvailabilityCallbackWrapper) ((HashMap) handlerHolder.owner).remove(availabilityCallback);
            }
        } else {
            wrapper = null;
        }
        // The wrapper is marked disabled, under its own lock, before the platform unregister call.
        if (wrapper != null) {
            synchronized (wrapper.lock) {
                wrapper.disabled = true;
            }
        }
        ((CameraManager) this.data).unregisterAvailabilityCallback(wrapper);
    }

    /**
     * Copies both maps while holding each map's own lock, then iterates only the copies, so
     * entries added or removed during notification do not disturb the loops.
     */
    public void notifyListeners(boolean forceAll, Status status) {
        HashMap map;
        synchronized ((Map) this.data) {
            map = new HashMap((Map) this.data);
        }
        HashMap map2;
        synchronized ((Map) this.owner) {
            map2 = new HashMap((Map) this.owner);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (forceAll || ((Boolean) entry.getValue()).booleanValue()) {
                entry.getKey().getClass();
                throw new ClassCastException();
            }
        }
        // Task sources whose flag is true, or all of them when forceAll is set, are failed with a
        // StatusException built from status; the copy keeps each entry in the map.
        for (Map.Entry entry2 : (Set<Map.Entry>) map2.entrySet()) {
            if (forceAll || ((Boolean) entry2.getValue()).booleanValue()) {
                ((tasks.TaskSource) entry2.getKey()).setException(new StatusException(status));
            }
        }
    }

    /**
     * Adds EXIF attributes from the TotalCaptureResult in owner on top of the interface default,
     * writing each field only when its key is present in the result.
     */
    @Override
    public void populateMetadata(camerautil.ExifBuilder builder) {
        CameraCaptureResult.super.populateMetadata(builder);
        CaptureResult.Key<Rect> key = CaptureResult.SCALER_CROP_REGION;
        CaptureResult captureResult = (TotalCaptureResult) this.owner;
        Rect rect = captureResult.get(key);
        ArrayList attributes = builder.attributes;
        // The crop region supplies image width and length, so a 4000x3000 crop writes ImageWidth
        // 4000 and ImageLength 3000.
        if (rect != null) {
            builder.setAttribute("ImageWidth", String.valueOf(rect.width()), attributes);
            builder.setAttribute("ImageLength", String.valueOf(rect.height()), attributes);
        }
        // Orientation is read in its own try because the read can throw BufferUnderflowException;
        // that case is caught and the remaining fields are still written.
        try {
            Integer orientation = captureResult.get(CaptureResult.JPEG_ORIENTATION);
            if (orientation != null) {
                builder.setOrientation(orientation);
            }
        } catch (BufferUnderflowException unused) {
            com.bumptech.glide.c_2.O(
                    "C2CameraCaptureResult",
                    "Failed to get JPEG orientation.");
        }
        Long exposureTime = captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTime != null) {
            // Exposure is converted from nanoseconds to seconds: 10,000,000 ns divided by
            // 1,000,000,000 gives 0.01.
            builder.setAttribute("ExposureTime", String.valueOf((double) exposureTime.longValue() / TimeUnit.SECONDS.toNanos(1L)), attributes);
        }
        Float aperture = captureResult.get(CaptureResult.LENS_APERTURE);
        if (aperture != null) {
            builder.setAttribute("FNumber", String.valueOf(aperture.floatValue()), attributes);
        }
        Integer sensitivity = captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        if (sensitivity != null) {
            Integer boost = captureResult.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
            if (boost != null) {
                // The boost is divided by 100 and truncated to an int before multiplying, so ISO
                // 400 with boost 200 gives 800 and with boost 150 stays 400.
                sensitivity = Integer.valueOf(sensitivity.intValue() * ((int) (boost.intValue() / 100.0f)));
            }
            builder.setAttribute("SensitivityType", String.valueOf(3), attributes);
            // Capped at 65535 so the value fits the 16-bit EXIF field; a computed 100000 is
            // written as 65535.
            builder.setAttribute("PhotographicSensitivity", String.valueOf(Math.min(65535, sensitivity.intValue())), attributes);
        }
        Float focalLength = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null) {
            // Stored as a rational in thousandths: 4.38 mm becomes 4380/1000, and digits beyond
            // the third decimal are dropped by the long cast.
            builder.setAttribute("FocalLength", ((long) (focalLength.floatValue() * 1000.0f)) + "/1000", attributes);
        }
        Integer awbMode = captureResult.get(CaptureResult.CONTROL_AWB_MODE);
        if (awbMode != null) {
            // AWB mode 0, which camera2 defines as off, is told apart from every other mode; the
            // ordinal of the chosen value then selects WhiteBalance 0 or 1, and any other ordinal
            // writes null.
            int whiteBalanceOrdinal = camera2.Helpers.ordinal(awbMode.intValue() == 0 ? 2 : 1);
            String whiteBalance;
            if (whiteBalanceOrdinal == 0) {
                whiteBalance = String.valueOf(0);
            } else if (whiteBalanceOrdinal != 1) {
                whiteBalance = null;
            } else {
                whiteBalance = String.valueOf(1);
            }
            builder.setAttribute("WhiteBalance", whiteBalance, attributes);
        }
    }

    @Override
    public TagBundle getSessionOutput() {
        return (TagBundle) this.data;
    }

    /**
     * Returns -1 when the result has no sensor timestamp, so a missing timestamp is told apart
     * from a real one.
     */
    @Override
    public long getTimestamp() {
        Long timestamp = ((TotalCaptureResult) this.owner).get(CaptureResult.SENSOR_TIMESTAMP);
        return timestamp == null ? -1L : timestamp.longValue();
    }

    /**
     * Removes the task source in data from the map kept in the owner holder's own owner slot.
     */
    @Override
    public void removeListener(tasks.Task task) {
        ((Map) ((CameraResultHandler) this.owner).owner).remove((tasks.TaskSource) this.data);
    }

    /**
     * Maps camera2 CONTROL_AWB_STATE values 0 to 3 onto the enum, reporting the searching state 1
     * as METERING; a missing key or an unknown value yields UNKNOWN instead of throwing.
     */
    @Override
    public AwbState getAwbState() {
        Integer state = ((TotalCaptureResult) this.owner).get(CaptureResult.CONTROL_AWB_STATE);
        AwbState unknown = AwbState.UNKNOWN;
        if (state == null) {
            return unknown;
        }
        switch (state.intValue()) {
            case 0:
                return AwbState.INACTIVE;
            case 1:
                return AwbState.METERING;
            case 2:
                return AwbState.CONVERGED;
            case 3:
                return AwbState.LOCKED;
            default:
                com.bumptech.glide.c_2.o(
                        "C2CameraCaptureResult",
                        "Undefined awb state: " + state);
                return unknown;
        }
    }

    /**
     * Looks up a string resource by name in the package stored in owner; getIdentifier returns 0
     * when no such resource exists, and that case returns null instead of throwing.
     */
    public String getStringResource(String name) {
        String packageName = (String) this.owner;
        Resources resources = (Resources) this.data;
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * Continuation on a previous send: when that task succeeded with a bundle containing
     * google.messenger, the request bundle in owner is sent again through the client and the new
     * mapped task is returned; otherwise the original task, failures included, passes through
     * unchanged.
     */
    @Override
    public Object unwrapMessage(tasks.Task task) {
        messaging.MessagingClient client = (messaging.MessagingClient) this.data;
        client.getClass();
        if (task.isSuccessful()) {
            BaseBundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                task = client.send((Bundle) this.owner).continueWithTask(messaging.DirectExecutor.INSTANCE, messaging.ResultMapper.INSTANCE);
            }
        }
        return task;
    }

    /**
     * If the wrapping stream recorded an IOException during decode, the decoded bitmap, when
     * present, goes back to the pool and the exception is rethrown through sneakyThrow, because
     * this callback's signature declares no checked exception.
     */
    @Override
    public void deliverBitmap(Bitmap bitmap, BitmapPool pool) {
        try {
            IOException exception = ((util.ExceptionCatchingStream) this.owner).exception;
            if (exception != null) {
                if (bitmap != null) {
                    pool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new Scheduler on every call from fresh tagged helpers, the shared defaults, the
     * store obtained from the provider in data and the dependency in owner.
     */
    @Override
    public Object get() {
        support.TaggedFactory factory = new support.TaggedFactory(19);
        gms.TaggedValue value = new gms.TaggedValue(18);
        scheduling.Defaults defaults = scheduling.Defaults.INSTANCE;
        Object store = ((binding.ProviderRef) this.data).get();
        return new scheduling.Scheduler(factory, value, defaults, (scheduling.Store) store, (runtime.Dependency) this.owner);
    }

    /**
     * Adapts a drawable resource for the bitmap encoder by taking the Bitmap out of its
     * BitmapDrawable, wrapping it with the pool in data and delegating to the encoder in owner; a
     * drawable of any other type fails the cast.
     */
    @Override
    public boolean encodeToFile(Object obj, File file, load.Options options) {
        Resource resource = (Resource) obj;
        bitmaps.BitmapResource bitmapResource =
                new bitmaps.BitmapResource(((BitmapDrawable) resource.get()).getBitmap(), (BitmapPool) this.data);
        return ((bitmaps.BitmapEncoder) this.owner).encodeToFile(bitmapResource, file, options);
    }

    /**
     * Maps camera2 FLASH_STATE: unavailable and charging (0, 1) give 2, ready (2) gives 3, fired
     * and partial (3, 4) give 4, and a missing or undefined value gives 1.
     */
    @Override
    public int getFlashState() {
        Integer state = ((TotalCaptureResult) this.owner).get(CaptureResult.FLASH_STATE);
        if (state == null) {
            return 1;
        }
        switch (state.intValue()) {
            case 0:
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
            case 4:
                return 4;
            default:
                com.bumptech.glide.c_2.o(
                        "C2CameraCaptureResult",
                        "Undefined flash state: " + state);
                return 1;
        }
    }

    @Override
    public CaptureResult getCaptureResult() {
        return (TotalCaptureResult) this.owner;
    }

    /**
     * Appends "name=value" to the list that toString kind 17 joins; note the argument order, so
     * addDebugEntry("on", "flash") adds flash=on.
     */
    public void addDebugEntry(Object value, String name) {
        name = name + "=" + value;
        ((ArrayList) this.data).add(name);
    }

    /**
     * Both camera2 scan states, passive (1) and active (3), collapse into SCANNING; the other
     * states map one to one, and a missing or undefined value gives UNKNOWN.
     */
    @Override
    public cameraimpl.AfState getAfState() {
        Integer state = ((TotalCaptureResult) this.owner).get(CaptureResult.CONTROL_AF_STATE);
        cameraimpl.AfState unknown = cameraimpl.AfState.UNKNOWN;
        if (state == null) {
            return unknown;
        }
        switch (state.intValue()) {
            case 0:
                return cameraimpl.AfState.INACTIVE;
            case 1:
            case 3:
                return cameraimpl.AfState.SCANNING;
            case 2:
                return cameraimpl.AfState.PASSIVE_FOCUSED;
            case 4:
                return cameraimpl.AfState.LOCKED_FOCUSED;
            case 5:
                return cameraimpl.AfState.LOCKED_NOT_FOCUSED;
            case 6:
                return cameraimpl.AfState.PASSIVE_NOT_FOCUSED;
            default:
                com.bumptech.glide.c_2.o(
                        "C2CameraCaptureResult",
                        "Undefined af state: " + state);
                return unknown;
        }
    }

    /**
     * Returns 2 whatever the options hold.
     */
    @Override
    public int getPreferredFormat(load.Options options) {
        return 2;
    }

    /**
     * Camera2 precapture (5) is reported as SEARCHING together with state 1; a missing or
     * undefined value gives UNKNOWN.
     */
    @Override
    public cameraimpl.AeState getAeState() {
        Integer state = ((TotalCaptureResult) this.owner).get(CaptureResult.CONTROL_AE_STATE);
        cameraimpl.AeState unknown = cameraimpl.AeState.UNKNOWN;
        if (state == null) {
            return unknown;
        }
        switch (state.intValue()) {
            case 0:
                return cameraimpl.AeState.INACTIVE;
            case 1:
            case 5:
                return cameraimpl.AeState.SEARCHING;
            case 2:
                return cameraimpl.AeState.CONVERGED;
            case 3:
                return cameraimpl.AeState.LOCKED;
            case 4:
                return cameraimpl.AeState.FLASH_REQUIRED;
            default:
                com.bumptech.glide.c_2.o(
                        "C2CameraCaptureResult",
                        "Undefined ae state: " + state);
                return unknown;
        }
    }

    /**
     * Same executor wrapping as setRepeatingRequest2, but the requests are submitted as one burst
     * and the burst's sequence id is returned.
     */
    public int captureBurst2(ArrayList requests, cameracommon.SequentialExecutor executor, camera2.ExecutorCaptureCallback callback) throws CameraAccessException {
        camera2.ExecutorCaptureCallback wrappedCallback = new camera2.ExecutorCaptureCallback(executor, callback);
        return ((CameraCaptureSession) this.data).captureBurst(requests, wrappedCallback, ((compat.SessionHandler) this.owner).handler);
    }

    /**
     * For kind 21 a failed future is ignored; for every other kind a failure is treated as
     * impossible and turned into IllegalStateException.
     */
    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 21:
                break;
            default:
                failUnexpectedly(th);
                break;
        }
    }

    /**
     * Kind 21 handles a released capture session; every other kind releases the Surface and
     * SurfaceTexture held in data and owner.
     */
    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 21:
                onSessionReleased((Void) obj);
                break;
            default:
                releaseSurfaces((Void) obj);
                break;
        }
    }

    private void failUnexpectedly(Throwable th) {
        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", th);
    }

    /**
     * Removes the released session from the device's open set, then closes the CameraDevice when
     * its state ordinal is 5 or 7, or 6 with a non-zero errorCode, and canClose agrees.
     */
    private void onSessionReleased(Void unused) {
        ((Camera2Device) this.owner).openSessions.remove((CaptureSession) this.data);
        int state = camera2.Helpers.ordinal(((Camera2Device) this.owner).state);
        if ((state == 5
                        || (state != 6 ? state == 7 : ((Camera2Device) this.owner).errorCode != 0))
                && ((Camera2Device) this.owner).canClose()) {
            CameraDevice cameraDevice = ((Camera2Device) this.owner).device;
            // The device field is nulled after closing, so a later release finds null and does not
            // close the same device twice.
            if (cameraDevice != null) {
                compat.DeviceCloser.close(cameraDevice);
                ((Camera2Device) this.owner).device = null;
            }
        }
    }

    /**
     * Releases the Surface first and the SurfaceTexture second.
     */
    private void releaseSurfaces(Void unused) {
        ((Surface) this.data).release();
        ((SurfaceTexture) this.owner).release();
    }

    /**
     * Returns the last value stored for key, or null when the group has none, and moves the group
     * right after the head so evictOldest, which scans from the tail, reaches it last; a key with
     * no group gets an empty one.
     */
    public Object takeFromQueue(PoolKey key) {
        HashMap map = (HashMap) this.owner;
        LinkedEntry entry = (LinkedEntry) map.get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            map.put(key, entry);
        } else {
            key.offer();
        }
        // Unlink the entry and move it right after the head
        LinkedEntry before = entry.prev;
        before.next = entry.next;
        entry.next.prev = before;
        // Example: head<->A<->B with B read becomes head<->B<->A.
        entry.prev = (LinkedEntry) this.data;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        // Takes the most recently added value, the same end evictOldest removes from.
        int size = values != null ? values.size() : 0;
        Object removed = null;
        if (size > 0) {
            ArrayList entryValues = entry.values;
            removed = entryValues.remove(size - 1);
        }
        return removed;
    }

    /**
     * Camera2 AF modes map as: off and EDOF (0, 5) give 2, auto and macro (1, 2) give 3, the two
     * continuous modes (3, 4) give 4, and a missing or undefined mode gives 1.
     */
    public int getAfMode() {
        Integer mode = ((TotalCaptureResult) this.owner).get(CaptureResult.CONTROL_AF_MODE);
        if (mode == null) {
            return 1;
        }
        switch (mode.intValue()) {
            case 0:
            case 5:
                return 2;
            case 1:
            case 2:
                return 3;
            case 3:
            case 4:
                return 4;
            default:
                com.bumptech.glide.c_2.o(
                        "C2CameraCaptureResult",
                        "Undefined af mode: " + mode);
                return 1;
        }
    }

    /**
     * Sets the stream's mark limit to the current buffer length while holding the stream's own
     * lock.
     */
    @Override
    public void resetCounter() {
        bitmaps.BufferedStream stream = (bitmaps.BufferedStream) this.data;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    /**
     * Same exception wrapping as openCamera2, so callers only see the compat exception.
     */
    public CameraCharacteristics getCameraCharacteristics2(String cameraId) throws compat.CameraAccessExceptionCompat {
        try {
            return ((CameraManager) this.data).getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw new compat.CameraAccessExceptionCompat(e);
        }
    }

    /**
     * Kind 0 prints the grouped map, kind 10 a pair of insets bounds, kind 17 the collected debug
     * entries; any other kind falls back to Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.data;
                LinkedEntry current = head.next;
                boolean hasEntries = false;
                // Each group prints as {key:count}, so two groups give "GroupedLinkedMap( {k1:2},
                // {k2:0} )", and an empty map prints "GroupedLinkedMap(  )".
                while (!current.equals(head)) {
                    sb.append('{');
                    sb.append(current.key);
                    sb.append(':');
                    ArrayList values = current.values;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                    current = current.next;
                    hasEntries = true;
                }
                // Trims the ", " left after the last group; it runs only when at least one group
                // was printed.
                if (hasEntries) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            case 10:
                return "Bounds{lower=" + ((graphics.Insets) this.data) + " upper=" + ((graphics.Insets) this.owner) + "}";
            // Prints the owner's simple class name and the entries, for example Foo{a=1, b=2},
            // with ", " only between entries.
            case 17:
                StringBuilder sb2 = new StringBuilder(100);
                sb2.append(this.owner.getClass().getSimpleName());
                sb2.append('{');
                ArrayList entries = (ArrayList) this.data;
                int size = entries.size();
                for (int index = 0; index < size; index++) {
                    sb2.append((String) entries.get(index));
                    if (index < size - 1) {
                        sb2.append(", ");
                    }
                }
                sb2.append('}');
                return sb2.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Reports no configured surfaces using Collections.emptySet, which is immutable, so callers
     * cannot add to the result.
     */
    public Set getConfiguredSurfaces() throws compat.CameraAccessExceptionCompat {
        return Collections.emptySet();
    }

    /**
     * Registers key in the ordered bucket list on first use and returns that bucket's list,
     * creating and storing an empty one if absent; because the method is synchronized, concurrent
     * callers get the same list.
     */
    public synchronized List getOrCreateList(String key) {
        if (!((ArrayList) this.data).contains(key)) {
            ((ArrayList) this.data).add(key);
        }
        List list = (List) ((HashMap) this.owner).get(key);
        if (list != null) {
            return list;
        }
        ArrayList created = new ArrayList();
        ((HashMap) this.owner).put(key, created);
        return created;
    }

    /**
     * Walks buckets in the order getOrCreateList first saw them and collects, without duplicates,
     * the resource class of each entry whose data class is a supertype of dataClass and whose
     * resource class is a subtype of resourceClass. For example, dataClass FileInputStream with an
     * entry InputStream to Bitmap and resourceClass Object adds Bitmap once.
     */
    public synchronized ArrayList findMatchingTypes(Class dataClass, Class resourceClass) {
        ArrayList matches = new ArrayList();
        Iterator it = ((ArrayList) this.data).iterator();
        while (it.hasNext()) {
            List<registry.Entry> list = (List) ((HashMap) this.owner).get((String) it.next());
            if (list != null) {
                for (registry.Entry entry : list) {
                    if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !matches.contains(entry.resourceClass)) {
                        matches.add(entry.resourceClass);
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Returns the hex digest of the key, checking the cache first; on a miss a digest holder is
     * borrowed from the pool in owner, the key is written into it and the bytes are hex-encoded.
     */
    public String computeHash(load.Key key) {
        String hash;
        synchronized ((util.LruCache) this.data) {
            hash = (String) ((util.LruCache) this.data).get(key);
        }
        if (hash == null) {
            cache.DigestHolder holder = (cache.DigestHolder) ((corecompat.Pool) this.owner).acquire();
            try {
                key.writeTo(holder.digest);
                byte[] digestBytes = holder.digest.digest();
                char[] hexBuffer = util.Hex.BUFFER;
                // The hex buffer is a single shared array, so encoding and building the String
                // both happen under its lock, before another thread can overwrite it.
                synchronized (hexBuffer) {
                    for (int index = 0; index < digestBytes.length; index++) {
                        byte value = digestBytes[index];
                        int position = index * 2;
                        char[] digits = util.Hex.DIGITS;
                        // Each byte becomes two digits, high nibble first: byte -85 gives value &
                        // 255 = 171, 171 >>> 4 = 10 and 171 & 15 = 11, so DIGITS[10] then
                        // DIGITS[11].
                        hexBuffer[position] = digits[(value & 255) >>> 4];
                        hexBuffer[position + 1] = digits[value & 15];
                    }
                    hash = new String(hexBuffer);
                }
            } finally {
                ((corecompat.Pool) this.owner).release(holder);
            }
        }
        // The put runs on cache hits as well as misses.
        synchronized ((util.LruCache) this.data) {
            ((util.LruCache) this.data).put(key, hash);
        }
        return hash;
    }

    /**
     * Picks a StreamSpec for each new use case and, when stream use cases apply, updated specs for
     * existing surfaces, and returns the pair (new specs, existing specs). It orders configs by
     * priority, resolves dynamic ranges, checks a minimal surface combination, narrows the target
     * frame rate, enumerates every size combination, keeps the best-rate supported one, picks an
     * AE range and builds the specs.
     */
    public Pair resolveStreamConfigs(int cameraTargetCompatibility, String cameraId, ArrayList existingSurfaces, HashMap newUseCaseConfigsMap) {
        // Binding no new use cases is an argument error, raised before any camera lookup.
        Preconditions.checkArgument("No new use cases to be bound.", !newUseCaseConfigsMap.isEmpty());
        // Per-camera data comes from the map filled by the kind 22 constructor; an unknown camera
        // id fails at once.
        SurfaceCombination combination = (SurfaceCombination) ((HashMap) this.owner).get(cameraId);
        if (combination == null) {
            String message = camera2.Helpers.concat("No such camera id in supported combination list: ", cameraId);
            throw new IllegalArgumentException(message);
        }
        DisplayInfo displayInfo = combination.displayInfo;
        // The display size is reloaded on every call; when a size definition already exists only
        // its preview size is replaced, and all other fields are copied from the old definition.
        displayInfo.cachedSize = displayInfo.loadSize();
        if (combination.sizeDefinition == null) {
            combination.refreshSizeDefinition();
        } else {
            Size previewSize = combination.displayInfo.currentSize();
            cameraimpl.SizeDefinition old = combination.sizeDefinition;
            combination.sizeDefinition = new cameraimpl.SizeDefinition(old.baseSize, old.primaryMap, previewSize, old.secondaryMap, old.maxSize, old.extraMap, old.ultraMap);
        }
        Set useCaseKeys = newUseCaseConfigsMap.keySet();
        ArrayList newConfigs = new ArrayList<>(useCaseKeys);
        ArrayList orderedIndices = new ArrayList<>();
        ArrayList priorities = new ArrayList<>();
        Iterator iterator = newConfigs.iterator();
        // Collects distinct priorities; a config without OPTION_PRIORITY counts as priority 0.
        while (iterator.hasNext()) {
            ReadableConfig config = (UseCaseConfig) iterator.next();
            Integer defaultPriority = 0;
            Integer priority = (Integer) config.retrieveOptionOr(UseCaseConfig.OPTION_PRIORITY, defaultPriority);
            priority.getClass();
            if (!priorities.contains(priority)) {
                priorities.add(priority);
            }
        }
        // Sort followed by reverse gives descending order, so priorities [0, 2, 1] become [2, 1,
        // 0].
        Collections.sort(priorities);
        Collections.reverse(priorities);
        // Use cases are handled from the highest priority down
        for (Integer priority : (ArrayList<Integer>) priorities) {
            // For each priority, matching configs are appended in map order as indices into
            // newConfigs, so configs A(1), B(2), C(1) yield orderedIndices [1, 0, 2].
            int priorityValue = priority;
            Iterator configIterator = newConfigs.iterator();
            while (configIterator.hasNext()) {
                ReadableConfig config = (UseCaseConfig) configIterator.next();
                Integer defaultPriority = 0;
                if (priorityValue == ((Integer) config.retrieveOptionOr(UseCaseConfig.OPTION_PRIORITY, defaultPriority)).intValue()) {
                    orderedIndices.add(Integer.valueOf(newConfigs.indexOf(config)));
                }
            }
        }
        com.bumptech.glide.manager.p_2 resolver = combination.rangeResolver;
        resolver.getClass();
        // Dynamic ranges of the attached surfaces, kept in attachment order for the later lookups.
        LinkedHashSet existingRanges = new LinkedHashSet<>();
        for (AttachedSurface surface : (ArrayList<AttachedSurface>) existingSurfaces) {
            existingRanges.add(surface.dynamicRange);
        }
        corecompat.RangeHolder rangeHolder = (corecompat.RangeHolder) resolver.M;
        // constrainedRanges starts as a copy of every supported range and is passed to p_2.t with
        // each existing range; the same call runs again below after each new resolution.
        Set supportedRanges = ((rangeprofiles.ProfilesImpl) rangeHolder.profiles).getSupportedRanges();
        HashSet constrainedRanges = new HashSet<>(supportedRanges);
        Iterator rangeIterator = existingRanges.iterator();
        while (rangeIterator.hasNext()) {
            com.bumptech.glide.manager.p_2.t(constrainedRanges, (DynamicRange) rangeIterator.next(), rangeHolder);
        }
        // Sorts configs into three lists, keeping priority order in each: fully specified ranges,
        // partial ranges and UNSPECIFIED. Encoding 2 always counts as partial; otherwise a range
        // counts as specified when encoding and bit depth are both zero or both non-zero, and as
        // partial when exactly one is zero.
        ArrayList specifiedConfigs = new ArrayList<>();
        ArrayList partialConfigs = new ArrayList<>();
        ArrayList unspecifiedConfigs = new ArrayList<>();
        Iterator indexIterator = orderedIndices.iterator();
        DynamicRange unspecifiedRange;
        while (true) {
            boolean hasNext = indexIterator.hasNext();
            unspecifiedRange = DynamicRange.UNSPECIFIED;
            if (!hasNext) {
                break;
            }
            ReadableConfig config = (UseCaseConfig) newConfigs.get((Integer) indexIterator.next());
            DynamicRange requested = (DynamicRange) config.retrieveOptionOr(ImageInputConfig.OPTION_DYNAMIC_RANGE, unspecifiedRange);
            requested.getClass();
            if (requested.equals(unspecifiedRange)) {
                unspecifiedConfigs.add(config);
            } else {
                int encoding = requested.encoding;
                if (encoding != 2) {
                    int bitDepth = requested.bitDepth;
                    if ((encoding == 0 || bitDepth != 0) && (encoding != 0 || bitDepth == 0)) {
                        specifiedConfigs.add(config);
                        continue;
                    }
                }
                partialConfigs.add(config);
            }
        }
        // Configs are resolved specified first, then partial, then unspecified, so later ones can
        // match ranges that earlier ones added to newRanges.
        HashMap resolvedRanges = new HashMap<>();
        LinkedHashSet newRanges = new LinkedHashSet<>();
        ArrayList orderedConfigs = new ArrayList<>();
        orderedConfigs.addAll(specifiedConfigs);
        orderedConfigs.addAll(partialConfigs);
        orderedConfigs.addAll(unspecifiedConfigs);
        Iterator orderedIterator = orderedConfigs.iterator();
        while (true) {
            boolean hasNext = orderedIterator.hasNext();
            // resolved is reset to SDR on each pass, so a branch that never assigns it leaves SDR
            // as the outcome.
            DynamicRange resolved = DynamicRange.SDR;
            if (!hasNext) {
                break;
            }
            ReadableConfig config = (UseCaseConfig) orderedIterator.next();
            DynamicRange requested = (DynamicRange) config.retrieveOptionOr(ImageInputConfig.OPTION_DYNAMIC_RANGE, unspecifiedRange);
            requested.getClass();
            String targetName = (String) config.retrieveOption(usecase.TargetConfig.OPTION_TARGET_NAME);
            resolve: {
                // A fully specified request is taken only while constrainedRanges still contains
                // it; otherwise resolution fails below.
                if (requested.isFullySpecified()) {
                    if (constrainedRanges.contains(requested)) {
                        resolved = requested;
                    } else {
                        resolved = null;
                    }
                } else {
                    int encoding = requested.encoding;
                    int bitDepth = requested.bitDepth;
                    // Encoding 1 with bit depth 0 keeps SDR when SDR is still allowed, and every
                    // other partial request searches for a concrete range.
                    if (encoding != 1 || bitDepth != 0) {
                        // Lookup order: ranges of existing surfaces, then ranges chosen for
                        // earlier configs in this call, then, when p_2.k rejects SDR, the 10-bit
                        // ranges and finally any allowed candidate.
                        DynamicRange match = com.bumptech.glide.manager.p_2.n(requested, existingRanges, constrainedRanges);
                        if (match != null) {
                            com.bumptech.glide.c_2.l("DynamicRangeResolver",
                                    "Resolved dynamic range for use case " + targetName + " from existing attached surface.\n"
                                    + requested + "\n->\n" + match);
                            resolved = match;
                        } else {
                            match = com.bumptech.glide.manager.p_2.n(requested, newRanges, constrainedRanges);
                            if (match == null) {
                                if (com.bumptech.glide.manager.p_2.k(requested, resolved, constrainedRanges)) {
                                    com.bumptech.glide.c_2.l("DynamicRangeResolver",
                                            "Resolved dynamic range for use case " + targetName
                                            + " to no compatible HDR dynamic ranges.\n" + requested + "\n->\n" + resolved);
                                } else {
                                    // For encoding 2 at 10 bits or unspecified depth, the device's
                                    // recommended range (API 33 and up) is tried before HDR10, in
                                    // that order because the set is linked.
                                    if (encoding == 2 && (bitDepth == 10 || bitDepth == 0)) {
                                        LinkedHashSet tenBitRanges = new LinkedHashSet<>();
                                        DynamicRange recommended;
                                        if (Build.VERSION.SDK_INT >= 33) {
                                            recommended = RecommendedRanges.find((CharacteristicsCompat) resolver.L);
                                            if (recommended != null) {
                                                tenBitRanges.add(recommended);
                                            }
                                        } else {
                                            recommended = null;
                                        }
                                        tenBitRanges.add(DynamicRange.HDR10_TEN_BIT);
                                        match = com.bumptech.glide.manager.p_2.n(requested, tenBitRanges, constrainedRanges);
                                        if (match != null) {
                                            com.bumptech.glide.c_2.l("DynamicRangeResolver",
                                                    "Resolved dynamic range for use case " + targetName + " from "
                                                    + (match.equals(recommended) ? "recommended" : "required")
                                                    + " 10-bit supported dynamic range.\n" + requested + "\n->\n" + match);
                                            resolved = match;
                                            break resolve;
                                        }
                                    }
                                    // Last resort: the first candidate other than SDR that p_2.e
                                    // accepts; candidates come from a HashSet, so their iteration
                                    // order decides between several matches.
                                    for (DynamicRange candidate : (HashSet<DynamicRange>) constrainedRanges) {
                                        Preconditions.checkState("Candidate dynamic range must be fully specified.", candidate.isFullySpecified());
                                        if (candidate.equals(resolved) || !com.bumptech.glide.manager.p_2.e(requested, candidate)) {
                                            continue;
                                        }
                                        com.bumptech.glide.c_2.l("DynamicRangeResolver",
                                                "Resolved dynamic range for use case " + targetName
                                                + " from validated dynamic range constraints or supported HDR dynamic ranges.\n"
                                                + requested + "\n->\n" + candidate);
                                        resolved = candidate;
                                        break resolve;
                                    }
                                    // No candidate qualified, so resolved becomes null and the
                                    // error below is thrown.
                                    resolved = null;
                                }
                            } else {
                                com.bumptech.glide.c_2.l("DynamicRangeResolver",
                                        "Resolved dynamic range for use case " + targetName
                                        + " from concurrently bound use case.\n" + requested + "\n->\n" + match);
                                resolved = match;
                            }
                        }
                    } else if (!constrainedRanges.contains(resolved)) {
                        resolved = null;
                    }
                }
            }
            // A resolved range is recorded for the config and passed to p_2.t, and it goes into
            // newRanges only when no existing surface already uses it.
            if (resolved != null) {
                com.bumptech.glide.manager.p_2.t(constrainedRanges, resolved, rangeHolder);
                resolvedRanges.put(config, resolved);
                if (!existingRanges.contains(resolved)) {
                    newRanges.add(resolved);
                }
                continue;
            }
            // Reached only when resolution failed; the message lists the device's supported ranges
            // and the constrained set at the point of failure.
            String useCaseName = (String) config.retrieveOption(usecase.TargetConfig.OPTION_TARGET_NAME);
            String supportedText = TextUtils.join("\n  ", supportedRanges);
            String constrainedText = TextUtils.join("\n  ", constrainedRanges);
            String message = "Unable to resolve supported dynamic range. The dynamic range may not be supported on the device or may not be allowed concurrently with other attached use cases.\nUse case:\n  "
                    + useCaseName + "\nRequested dynamic range:\n  " + requested + "\nSupported dynamic ranges:\n  " + supportedText
                    + "\nConstrained set of concurrent dynamic ranges:\n  " + constrainedText;
            throw new IllegalArgumentException(message);
        }
        // maxBitDepth becomes 10 as soon as any resolved range has 10-bit depth, otherwise 8.
        Iterator resolvedIterator = resolvedRanges.values().iterator();
        int maxBitDepth;
        while (true) {
            if (!resolvedIterator.hasNext()) {
                maxBitDepth = 8;
                break;
            }
            if (((DynamicRange) resolvedIterator.next()).bitDepth == 10) {
                maxBitDepth = 10;
                break;
            }
        }
        // 10-bit output is accepted only in compatibility mode 0; modes 1 and 2 are named in the
        // message, and any other non-zero mode is named DEFAULT.
        if (cameraTargetCompatibility != 0 && maxBitDepth == 10) {
            String modeName = cameraTargetCompatibility != 1 ? cameraTargetCompatibility != 2 ? "DEFAULT" : "ULTRA_HIGH_RESOLUTION_CAMERA" : "CONCURRENT_CAMERA";
            String message = "Camera device id is " + combination.cameraId + ". 10 bit dynamic range is not currently supported in " + modeName
                    + " camera mode.";
            throw new IllegalArgumentException(message);
        }
        camera2.FeatureSettings settings = new camera2.FeatureSettings(cameraTargetCompatibility, maxBitDepth);
        ArrayList surfaceConfigs = new ArrayList<>();
        for (AttachedSurface surface : (ArrayList<AttachedSurface>) existingSurfaces) {
            surfaceConfigs.add(surface.surfaceConfig);
        }
        // Each new use case contributes the size Collections.min picks under the area comparator;
        // an empty size list fails the precondition first, and an unsupported result fails before
        // any size search.
        camerautil.SizeAreaComparator comparator = new camerautil.SizeAreaComparator(false);
        Iterator keyIterator = newUseCaseConfigsMap.keySet().iterator();
        while (keyIterator.hasNext()) {
            ImageInputConfig config = (UseCaseConfig) keyIterator.next();
            List sizes = (List) newUseCaseConfigsMap.get(config);
            boolean hasSizes = sizes != null && !sizes.isEmpty();
            Preconditions.checkArgument("No available output size is found for " + config + ".", hasSizes);
            Size minSize = (Size) Collections.min(sizes, comparator);
            int format = config.getInputFormat();
            surfaceConfigs.add(SurfaceConfig.create(settings.cameraMode, format, minSize, combination.sizeDefinitionFor(format)));
        }
        boolean supported = combination.checkSupported(settings, surfaceConfigs);
        if (!supported) {
            String message = "No supported surface combination is found for camera device - Id : " + combination.cameraId
                    + ".  May be attempting to bind too many use cases. Existing surfaces: " + existingSurfaces + " New configs: "
                    + newConfigs;
            throw new IllegalArgumentException(message);
        }
        // The target starts as the intersection of existing surfaces' targets; a disjoint range is
        // skipped and keeps the previous intersection, and a null first target is replaced by the
        // next surface's target.
        Range targetRange = null;
        for (AttachedSurface surface : (ArrayList<AttachedSurface>) existingSurfaces) {
            Range surfaceRange = surface.targetFrameRate;
            if (targetRange == null) {
                targetRange = surfaceRange;
                continue;
            }
            if (surfaceRange != null) {
                try {
                    targetRange = targetRange.intersect(surfaceRange);
                } catch (IllegalArgumentException e) {}
            }
        }
        // New configs narrow it in priority order: with a target, a config without one or with a
        // disjoint one leaves it unchanged; with none yet, the config's own range becomes it.
        // Existing [15, 30] and a config asking [24, 60] give [24, 30].
        for (Integer index : (ArrayList<Integer>) orderedIndices) {
            Range configRange = (Range) ((UseCaseConfig) newConfigs.get(index)).retrieveOptionOr(UseCaseConfig.OPTION_TARGET_FRAME_RATE, null);
            if (targetRange != null) {
                if (configRange == null) {
                    continue;
                }
                try {
                    configRange = targetRange.intersect(configRange);
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
            targetRange = configRange;
        }
        // Keeps one size per config type and reachable frame rate
        HashMap filteredSizes = new HashMap<>();
        Iterator filterIterator = newUseCaseConfigsMap.keySet().iterator();
        while (filterIterator.hasNext()) {
            ImageInputConfig config = (UseCaseConfig) filterIterator.next();
            // Sizes are scanned in the given order, so for each config type only the first size
            // with a given max fps is kept; two sizes both capped at 30 fps keep only the first.
            ArrayList kept = new ArrayList<>();
            HashMap ratesByType = new HashMap<>();
            for (Size size : (List<Size>) newUseCaseConfigsMap.get(config)) {
                int format = config.getInputFormat();
                SurfaceConfig surfaceConfig = SurfaceConfig.create(settings.cameraMode, format, size, combination.sizeDefinitionFor(format));
                int fps;
                // Max fps is 1e9 divided by the minimum frame duration in nanoseconds, so
                // 33,333,333 ns gives 30; a failed lookup leaves 0, and with no target every size
                // gets Integer.MAX_VALUE, so only one size per config type survives.
                if (targetRange != null) {
                    CharacteristicsCompat characteristics = combination.characteristics;
                    fps = 0;
                    try {
                        fps = (int) (1E09
                                / ((StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP))
                                .getOutputMinFrameDuration(format, size));
                    } catch (Exception e) {}
                } else {
                    fps = Integer.MAX_VALUE;
                }
                ConfigType configType = surfaceConfig.configType;
                Set rates = (Set) ratesByType.get(configType);
                if (rates == null) {
                    rates = new HashSet<>();
                    ratesByType.put(configType, rates);
                }
                if (!rates.contains(fps)) {
                    kept.add(size);
                    rates.add(fps);
                }
            }
            filteredSizes.put(config, kept);
        }
        ArrayList sizeLists = new ArrayList<>();
        for (Integer index : (ArrayList<Integer>) orderedIndices) {
            ImageInputConfig config = (UseCaseConfig) newConfigs.get(index);
            List sizes = (List) filteredSizes.get(config);
            int format = config.getInputFormat();
            combination.quirkHolder.getClass();
            SurfaceQuirk deviceQuirk = (SurfaceQuirk) quirks.DeviceQuirks.QUIRKS.get(SurfaceQuirk.class);
            quirks.CameraQuirk cameraQuirk = (quirks.CameraQuirk) quirkutil.QuirkLookup.forCamera(combination.characteristics).get(quirks.CameraQuirk.class);
            // Image formats map to size kinds: 35 (YUV_420_888) gives 2, 256 (JPEG) gives 3, 32
            // (RAW_SENSOR) gives 4, anything else gives 1.
            int sizeKind = format == 35 ? 2 : format == 256 ? 3 : format == 32 ? 4 : 1;
            // When the resolution quirk is present and names a preferred size for this kind, that
            // size is placed first, followed by the remaining sizes in their order without
            // repeating it.
            if (combination.resolutionQuirk.instance != null) {
                Size preferred = quirks.PreferredSizes.forKind(sizeKind);
                if (preferred != null) {
                    ArrayList reordered = new ArrayList<>();
                    reordered.add(preferred);
                    for (Size size : (List<Size>) sizes) {
                        if (!size.equals(preferred)) {
                            reordered.add(size);
                        }
                    }
                    sizes = reordered;
                }
            }
            sizeLists.add(sizes);
        }
        // Product of the list lengths, so 3 sizes and 2 sizes give 6 combinations; any empty list
        // gives 0 and the error below.
        int combinationCount = 1;
        for (List sizes : (ArrayList<List>) sizeLists) {
            combinationCount *= sizes.size();
        }
        if (combinationCount == 0) {
            throw new IllegalArgumentException("Failed to find supported resolutions.");
        }
        // Cartesian product of the per-use-case size lists
        ArrayList sizeCombinations = new ArrayList<>();
        for (int n = 0; n < combinationCount; n++) {
            sizeCombinations.add(new ArrayList());
        }
        // Mixed-radix counting with the first list changing slowest: for [a, b, c] and [x, y],
        // step starts at 6 / 3 = 2, so combination n takes item n % 6 / 2 from the first list and
        // n % 2 / 1 from the second, giving ax, ay, bx, by, cx, cy.
        int step = combinationCount / ((List) sizeLists.get(0)).size();
        int period = combinationCount;
        for (int listIndex = 0; listIndex < sizeLists.size(); listIndex++) {
            List sizes = (List) sizeLists.get(listIndex);
            for (int n = 0; n < combinationCount; n++) {
                ((List) sizeCombinations.get(n)).add((Size) sizes.get(n % period / step));
            }
            if (listIndex < sizeLists.size() - 1) {
                int nextStep = step / ((List) sizeLists.get(listIndex + 1)).size();
                period = step;
                step = nextStep;
            }
        }
        HashMap existingSpecs = new HashMap<>();
        HashMap newSpecs = new HashMap<>();
        HashMap surfaceIndexToExisting = new HashMap<>();
        HashMap surfaceIndexToConfig = new HashMap<>();
        Option streamUseCaseOption = StreamUseCases.USE_CASE_OPTION;
        Iterator surfaceIterator = existingSurfaces.iterator();
        boolean hasMatchingCaptureType;
        // Looks for any existing surface, or failing that any new config, whose capture type
        // passes matchesCaptureType; finding one sets hasMatchingCaptureType, which turns off the
        // stream use case search below.
        search: while (true) {
            if (!surfaceIterator.hasNext()) {
                Iterator configIterator = newConfigs.iterator();
                UseCaseConfig config;
                do {
                    if (!configIterator.hasNext()) {
                        hasMatchingCaptureType = false;
                        break search;
                    }
                    config = (UseCaseConfig) configIterator.next();
                } while (!StreamUseCases.matchesCaptureType(config, config.getCaptureType()));
            } else {
                AttachedSurface surface = (AttachedSurface) surfaceIterator.next();
                CaptureType captureType = (CaptureType) surface.captureTypes.get(0);
                if (!StreamUseCases.matchesCaptureType(surface.implementationOptions, captureType)) {
                    continue;
                }
            }
            hasMatchingCaptureType = true;
            break;
        }
        // Lowest max fps among existing surfaces at their current format and size, or
        // Integer.MAX_VALUE with none attached; a failed lookup counts as 0 fps.
        int existingMaxFps = Integer.MAX_VALUE;
        for (AttachedSurface surface : (ArrayList<AttachedSurface>) existingSurfaces) {
            int format = surface.imageFormat;
            Size size = surface.size;
            CharacteristicsCompat characteristics = combination.characteristics;
            int fps = 0;
            try {
                fps = (int) (1E09
                        / ((StreamConfigurationMap) characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP))
                        .getOutputMinFrameDuration(format, size));
            } catch (Exception e) {}
            existingMaxFps = Math.min(existingMaxFps, fps);
        }
        List useCaseConfigs;
        // The stream use case search runs only when the device supports it and no capture type
        // matched. It stops at the first size combination that gets a stream combination whose
        // mapped use cases are all compatible and, on API 33 and up, all listed in
        // SCALER_AVAILABLE_STREAM_USE_CASES.
        if (combination.streamUseCaseSupported && !hasMatchingCaptureType) {
            useCaseConfigs = null;
            combos: for (List sizeCombination : (ArrayList<List>) sizeCombinations) {
                useCaseConfigs = combination.findStreamCombination(settings, (List) combination.buildSurfaceConfigs(cameraTargetCompatibility, existingSurfaces, sizeCombination, newConfigs, orderedIndices, existingMaxFps, surfaceIndexToExisting, surfaceIndexToConfig).first);
                if (useCaseConfigs != null) {
                    for (int n = 0; n < useCaseConfigs.size(); n++) {
                        long streamUseCase = ((SurfaceConfig) useCaseConfigs.get(n)).streamUseCase;
                        boolean isExisting = surfaceIndexToExisting.containsKey(n);
                        CaptureType captureType = CaptureType.STREAM_SHARING;
                        if (isExisting) {
                            AttachedSurface surface = (AttachedSurface) surfaceIndexToExisting.get(n);
                            int typeCount = surface.captureTypes.size();
                            ArrayList captureTypes = surface.captureTypes;
                            // An existing surface with one capture type is checked as that type;
                            // with several it is checked as STREAM_SHARING against its full list.
                            if (typeCount == 1) {
                                captureType = (CaptureType) captureTypes.get(0);
                            }
                            if (StreamUseCases.isUseCaseCompatible(captureType, streamUseCase, captureTypes)) {
                                continue;
                            }
                        } else {
                            if (!surfaceIndexToConfig.containsKey(n)) {
                                // Each surface index that is not an existing surface must belong
                                // to a new config.
                                throw new AssertionError("SurfaceConfig does not map to any use case");
                            }
                            UseCaseConfig config = (UseCaseConfig) surfaceIndexToConfig.get(n);
                            if (StreamUseCases.isUseCaseCompatible(config.getCaptureType(), streamUseCase,
                                    config.getCaptureType() == captureType ? (List) ((streamsharing.SharingConfig) config).retrieveOption(streamsharing.SharingConfig.OPTION_CAPTURE_TYPES) : Collections.emptyList())) {
                                continue;
                            }
                        }
                        useCaseConfigs = null;
                        break;
                    }
                }
                if (useCaseConfigs != null) {
                    CharacteristicsCompat characteristics = combination.characteristics;
                    if (Build.VERSION.SDK_INT >= 33) {
                        long[] available = (long[]) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                        if (available != null && available.length != 0) {
                            HashSet availableSet = new HashSet<>();
                            for (long value : available) {
                                availableSet.add(value);
                            }
                            Iterator configIterator = useCaseConfigs.iterator();
                            do {
                                if (!configIterator.hasNext()) {
                                    break combos;
                                }
                            } while (availableSet.contains(((SurfaceConfig) configIterator.next()).streamUseCase));
                        }
                    }
                    useCaseConfigs = null;
                }
                // The index maps filled by buildSurfaceConfigs are cleared only for rejected
                // combinations, so after a successful break they still describe the chosen one.
                surfaceIndexToExisting.clear();
                surfaceIndexToConfig.clear();
            }
            if (useCaseConfigs == null && !supported) {
                String message = "No supported surface combination is found for camera device - Id : " + combination.cameraId
                        + ".  May be attempting to bind too many use cases. Existing surfaces: " + existingSurfaces
                        + " New configs: " + newConfigs;
                throw new IllegalArgumentException(message);
            }
        } else {
            useCaseConfigs = null;
        }
        // Two tracks run side by side: chosenSizes for combinations passing checkSupported and
        // useCaseSizes for ones findStreamCombination accepts; each track locks in once a
        // combination meets the target, and the loop ends when both have locked.
        List chosenSizes = null;
        List useCaseSizes = null;
        int useCaseFps = Integer.MAX_VALUE;
        int maxFps = Integer.MAX_VALUE;
        boolean foundSupported = false;
        boolean foundUseCase = false;
        // Picks the size combination with the highest reachable frame rate
        for (List sizeCombination : (ArrayList<List>) sizeCombinations) {
            int savedFps = maxFps;
            Pair configsAndFps = combination.buildSurfaceConfigs(cameraTargetCompatibility, existingSurfaces, sizeCombination, newConfigs, orderedIndices, existingMaxFps, null, null);
            List first = (List) configsAndFps.first;
            maxFps = (Integer) configsAndFps.second;
            boolean meetsTarget;
            // A combination misses the target only when a target exists, the existing surfaces
            // could run faster and its max fps is below the target's lower bound; target [30, 30],
            // existing max 60 and combination max 24 miss.
            if (targetRange != null && existingMaxFps > maxFps && maxFps < ((Integer) targetRange.getLower()).intValue()) {
                meetsTarget = false;
            } else {
                meetsTarget = true;
            }
            if (!foundSupported && combination.checkSupported(settings, first)) {
                // Until a combination meets the target, the supported one with the highest max fps
                // so far is kept as a fallback.
                if (savedFps == Integer.MAX_VALUE || savedFps < maxFps) {
                    savedFps = maxFps;
                    chosenSizes = sizeCombination;
                }
                if (meetsTarget) {
                    if (foundUseCase) {
                        chosenSizes = sizeCombination;
                        break;
                    }
                    savedFps = maxFps;
                    chosenSizes = sizeCombination;
                    foundSupported = true;
                }
            }
            if (useCaseConfigs != null && !foundUseCase && combination.findStreamCombination(settings, first) != null) {
                if (useCaseFps == Integer.MAX_VALUE || useCaseFps < maxFps) {
                    useCaseFps = maxFps;
                    useCaseSizes = sizeCombination;
                }
                if (meetsTarget) {
                    useCaseFps = maxFps;
                    if (foundSupported) {
                        useCaseSizes = sizeCombination;
                        maxFps = savedFps;
                        break;
                    }
                    useCaseSizes = sizeCombination;
                    foundUseCase = true;
                }
            }
            // maxFps is reset to the rate saved with chosenSizes, so after the loop it describes
            // the chosen combination rather than the last one examined.
            maxFps = savedFps;
        }
        // No combination passed checkSupported, which in practice means the requested sizes were
        // too large for the device.
        if (chosenSizes == null) {
            String message = "No supported surface combination is found for camera device - Id : " + combination.cameraId
                    + " and Hardware level: " + combination.hardwareLevel
                    + ". May be the specified resolution is too large and not supported. Existing surfaces: " + existingSurfaces
                    + " New configs: " + newConfigs;
            throw new IllegalArgumentException(message);
        }
        // The wanted range is the target clipped to maxFps, so target [30, 60] with maxFps 30
        // gives [30, 30]; only AE ranges whose lower bound maxFps reaches are considered, the
        // first such one is the starting choice, and an exact match ends the search.
        Range chosenRange;
        if (targetRange != null) {
            Range[] availableRanges = (Range[]) combination.characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (availableRanges != null) {
                Integer lower = Math.min(((Integer) targetRange.getLower()).intValue(), maxFps);
                Integer upper = Math.min(((Integer) targetRange.getUpper()).intValue(), maxFps);
                Range wanted = new Range<>(lower, upper);
                chosenRange = StreamSpec.FRAME_RATE_UNSPECIFIED;
                int overlap = 0;
                // Chooses the available AE range that best covers the wanted range
                for (Range candidate : availableRanges) {
                    Integer candidateLower = (Integer) candidate.getLower();
                    if (maxFps >= candidateLower.intValue()) {
                        if (chosenRange.equals(StreamSpec.FRAME_RATE_UNSPECIFIED)) {
                            chosenRange = candidate;
                        }
                        if (candidate.equals(wanted)) {
                            chosenRange = candidate;
                            break;
                        }
                        take: {
                            keep: {
                                skip: {
                                    noOverlap: {
                                        double chosenOverlap;
                                        double candidateOverlap;
                                        double candidateRatio;
                                        int chosenLength;
                                        try {
                                            // Overlap with the wanted range is compared first, and
                                            // a candidate overlapping less than the best is
                                            // skipped. With more overlap it wins if at least half
                                            // of it lies inside or its inside share is no lower;
                                            // with equal overlap the higher share wins, then the
                                            // higher lower bound.
                                            int length = SurfaceCombination.rangeLength(candidate.intersect(wanted));
                                            if (overlap == 0) {
                                                overlap = length;
                                                break take;
                                            }
                                            if (length < overlap) {
                                                break skip;
                                            }
                                            chosenOverlap = SurfaceCombination.rangeLength(chosenRange.intersect(wanted));
                                            candidateOverlap = SurfaceCombination.rangeLength(candidate.intersect(wanted));
                                            candidateRatio = candidateOverlap / SurfaceCombination.rangeLength(candidate);
                                            chosenLength = SurfaceCombination.rangeLength(chosenRange);
                                        } catch (IllegalArgumentException e) {
                                            break noOverlap;
                                        }
                                        double chosenRatio = chosenOverlap / chosenLength;
                                        ratios: {
                                            if (candidateOverlap > chosenOverlap) {
                                                if (candidateRatio >= 0.5 || candidateRatio >= chosenRatio) {
                                                    chosenRange = candidate;
                                                }
                                            } else {
                                                try {
                                                    if (candidateOverlap == chosenOverlap
                                                            ? candidateRatio > chosenRatio || candidateRatio == chosenRatio && ((Integer) candidate.getLower())
                                                            .intValue() > ((Integer) chosenRange.getLower()).intValue()
                                                            : chosenRatio < 0.5 && candidateRatio > chosenRatio) {
                                                        chosenRange = candidate;
                                                    }
                                                } catch (IllegalArgumentException e) {
                                                    break ratios;
                                                }
                                            }
                                            try {
                                                overlap = SurfaceCombination.rangeLength(wanted.intersect(chosenRange));
                                                break keep;
                                            } catch (IllegalArgumentException e) {
                                            }
                                        }
                                    }
                                    // While nothing has overlapped yet, the candidate nearest the
                                    // wanted range wins; at equal distance one lying above the
                                    // current best, or a shorter one, is preferred.
                                    if (overlap == 0 && (SurfaceCombination.rangeDistance(candidate, wanted) < SurfaceCombination.rangeDistance(chosenRange, wanted)
                                            || SurfaceCombination.rangeDistance(candidate, wanted) == SurfaceCombination.rangeDistance(chosenRange, wanted)
                                            && (((Integer) candidate.getLower()).intValue() > ((Integer) chosenRange.getUpper()).intValue()
                                            || SurfaceCombination.rangeLength(candidate) < SurfaceCombination.rangeLength(chosenRange)))) {
                                        break take;
                                    }
                                    continue;
                                }
                            }
                            candidate = chosenRange;
                        }
                        chosenRange = candidate;
                    }
                }
            } else {
                // A device listing no AE ranges gets FRAME_RATE_UNSPECIFIED, while no target at
                // all leaves chosenRange null, so each spec keeps FRAME_RATE_UNSPECIFIED.
                chosenRange = StreamSpec.FRAME_RATE_UNSPECIFIED;
            }
        } else {
            chosenRange = null;
        }
        // One spec per new config: size from chosenSizes, dynamic range from the resolution step,
        // and options copying only the stream use case, toggle, format and input format options
        // the config sets.
        Iterator specIterator = newConfigs.iterator();
        while (specIterator.hasNext()) {
            ReadableConfig config = (UseCaseConfig) specIterator.next();
            // chosenSizes is ordered like orderedIndices, so the config's index is mapped back
            // through it; with orderedIndices [1, 0, 2], config 0 takes the second size.
            Size size = (Size) chosenSizes.get(orderedIndices.indexOf(newConfigs.indexOf(config)));
            Range defaultRange = StreamSpec.FRAME_RATE_UNSPECIFIED;
            if (size == null) {
                throw new NullPointerException("Null resolution");
            }
            Range frameRate = StreamSpec.FRAME_RATE_UNSPECIFIED;
            if (frameRate == null) {
                throw new NullPointerException("Null expectedFrameRateRange");
            }
            DynamicRange dynamicRange = (DynamicRange) resolvedRanges.get(config);
            dynamicRange.getClass();
            MutableOptions options = MutableOptions.create();
            Option useCaseOption = ImplConfig.OPTION_STREAM_USE_CASE;
            if (config.containsOption(useCaseOption)) {
                options.insert(useCaseOption, (Long) config.retrieveOption(useCaseOption));
            }
            Option toggleOption = UseCaseConfig.OPTION_TOGGLE;
            if (config.containsOption(toggleOption)) {
                options.insert(toggleOption, (Boolean) config.retrieveOption(toggleOption));
            }
            Option formatOption = OutputConfig.OPTION_FORMAT;
            if (config.containsOption(formatOption)) {
                options.insert(formatOption, (Integer) config.retrieveOption(formatOption));
            }
            Option inputFormatOption = ImageInputConfig.OPTION_INPUT_FORMAT;
            if (config.containsOption(inputFormatOption)) {
                options.insert(inputFormatOption, (Integer) config.retrieveOption(inputFormatOption));
            }
            ImplConfig implConfig = new ImplConfig(27, options);
            if (chosenRange != null) {
                frameRate = chosenRange;
            }
            newSpecs.put(config, new StreamSpec(size, dynamicRange, frameRate, implConfig));
        }
        // Stream use cases are applied only when the stream search succeeded, the chosen rate
        // equals the stream track's, and chosenSizes matches useCaseSizes element by element; the
        // first differing size leaves the specs as built.
        if (useCaseConfigs != null && maxFps == useCaseFps && chosenSizes.size() == useCaseSizes.size()) {
            int index = 0;
            compare: while (true) {
                if (index >= chosenSizes.size()) {
                    CharacteristicsCompat characteristics = combination.characteristics;
                    // On API 33 and up, if the first existing surface and every new config carry
                    // non-default stream use cases that the device lists as available, those
                    // explicit values are applied and the search result below is skipped.
                    if (Build.VERSION.SDK_INT >= 33) {
                        Set specKeys = newSpecs.keySet();
                        ArrayList newUseCases = new ArrayList<>(specKeys);
                        for (AttachedSurface surface : (ArrayList<AttachedSurface>) existingSurfaces) {
                            surface.implementationOptions.getClass();
                        }
                        for (UseCaseConfig config : (ArrayList<UseCaseConfig>) newUseCases) {
                            StreamSpec spec = (StreamSpec) newSpecs.get(config);
                            spec.getClass();
                            spec.implementationOptions.getClass();
                        }
                        long[] available = (long[]) characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES);
                        if (available != null && available.length != 0) {
                            HashSet availableSet = new HashSet<>();
                            for (long value : available) {
                                availableSet.add(value);
                            }
                            HashSet requestedUseCases = new HashSet<>();
                            Iterator existingIterator = existingSurfaces.iterator();
                            boolean hasDefault;
                            boolean hasCustom;
                            // Only the first existing surface decides whether existing use cases
                            // count as custom or default.
                            if (existingIterator.hasNext()) {
                                AttachedSurface surface = (AttachedSurface) existingIterator.next();
                                Config surfaceOptions = surface.implementationOptions;
                                Option useCaseOption = ImplConfig.OPTION_STREAM_USE_CASE;
                                if (surfaceOptions.containsOption(useCaseOption) && ((Long) surface.implementationOptions.retrieveOption(useCaseOption)).longValue() != 0L) {
                                    hasDefault = false;
                                    hasCustom = true;
                                } else {
                                    hasDefault = true;
                                    hasCustom = false;
                                }
                            } else {
                                hasDefault = false;
                                hasCustom = false;
                            }
                            Iterator useCaseIterator = newUseCases.iterator();
                            while (useCaseIterator.hasNext()) {
                                ReadableConfig config = (UseCaseConfig) useCaseIterator.next();
                                Option useCaseOption = ImplConfig.OPTION_STREAM_USE_CASE;
                                if (!config.containsOption(useCaseOption)) {
                                    if (hasCustom) {
                                        // Mixing configs with and without a non-zero stream use
                                        // case is rejected whichever comes first.
                                        throw new IllegalArgumentException("Either all use cases must have non-default stream use case assigned or none should have it");
                                    }
                                    hasDefault = true;
                                    continue;
                                }
                                Long useCase = (Long) config.retrieveOption(useCaseOption);
                                if (useCase.longValue() == 0L) {
                                    if (hasCustom) {
                                        throw new IllegalArgumentException("Either all use cases must have non-default stream use case assigned or none should have it");
                                    }
                                    hasDefault = true;
                                    continue;
                                }
                                if (hasDefault) {
                                    throw new IllegalArgumentException("Either all use cases must have non-default stream use case assigned or none should have it");
                                }
                                requestedUseCases.add(useCase);
                                hasCustom = true;
                            }
                            if (!hasDefault) {
                                Iterator requestedIterator = requestedUseCases.iterator();
                                do {
                                    if (!requestedIterator.hasNext()) {
                                        for (AttachedSurface surface : (ArrayList<AttachedSurface>) existingSurfaces) {
                                            ImplConfig surfaceOptions = surface.implementationOptions;
                                            // A null from withStreamUseCase leaves the surface
                                            // without an entry in existingSpecs.
                                            ImplConfig updated = StreamUseCases.withStreamUseCase(surfaceOptions, (Long) surfaceOptions.retrieveOption(ImplConfig.OPTION_STREAM_USE_CASE));
                                            if (updated != null) {
                                                Range defaultRange = StreamSpec.FRAME_RATE_UNSPECIFIED;
                                                Size size = surface.size;
                                                if (size == null) {
                                                    throw new NullPointerException("Null resolution");
                                                }
                                                Range frameRate = StreamSpec.FRAME_RATE_UNSPECIFIED;
                                                if (frameRate == null) {
                                                    throw new NullPointerException("Null expectedFrameRateRange");
                                                }
                                                DynamicRange dynamicRange = surface.dynamicRange;
                                                if (dynamicRange == null) {
                                                    throw new NullPointerException("Null dynamicRange");
                                                }
                                                // Existing specs keep the surface's own target frame
                                                // rate when it has one, otherwise
                                                // FRAME_RATE_UNSPECIFIED.
                                                Range surfaceRange = surface.targetFrameRate;
                                                if (surfaceRange != null) {
                                                    frameRate = surfaceRange;
                                                }
                                                existingSpecs.put(surface, new StreamSpec(size, dynamicRange, frameRate, updated));
                                            }
                                        }
                                        for (UseCaseConfig config : (ArrayList<UseCaseConfig>) newUseCases) {
                                            StreamSpec spec = (StreamSpec) newSpecs.get(config);
                                            ImplConfig specOptions = spec.implementationOptions;
                                            ImplConfig updated = StreamUseCases.withStreamUseCase(specOptions, (Long) specOptions.retrieveOption(ImplConfig.OPTION_STREAM_USE_CASE));
                                            if (updated != null) {
                                                // toBuilder copies the spec, and only its
                                                // implementation options are replaced.
                                                Holder builder = spec.toBuilder();
                                                builder.extra = updated;
                                                newSpecs.put(config, builder.build());
                                            }
                                        }
                                        break compare;
                                    }
                                } while (availableSet.contains((Long) requestedIterator.next()));
                            }
                        }
                    }
                    // Otherwise each surface index of the found stream combination gets its stream
                    // use case: existing surfaces through new entries in existingSpecs, new
                    // configs by rebuilding their specs.
                    for (int surfaceIndex = 0; surfaceIndex < useCaseConfigs.size(); surfaceIndex++) {
                        long streamUseCase = ((SurfaceConfig) useCaseConfigs.get(surfaceIndex)).streamUseCase;
                        if (surfaceIndexToExisting.containsKey(surfaceIndex)) {
                            AttachedSurface surface = (AttachedSurface) surfaceIndexToExisting.get(surfaceIndex);
                            ImplConfig updated = StreamUseCases.withStreamUseCase(surface.implementationOptions, streamUseCase);
                            if (updated != null) {
                                Range defaultRange = StreamSpec.FRAME_RATE_UNSPECIFIED;
                                Size size = surface.size;
                                if (size == null) {
                                    throw new NullPointerException("Null resolution");
                                }
                                Range frameRate = StreamSpec.FRAME_RATE_UNSPECIFIED;
                                if (frameRate == null) {
                                    throw new NullPointerException("Null expectedFrameRateRange");
                                }
                                DynamicRange dynamicRange = surface.dynamicRange;
                                if (dynamicRange == null) {
                                    throw new NullPointerException("Null dynamicRange");
                                }
                                Range surfaceRange = surface.targetFrameRate;
                                if (surfaceRange != null) {
                                    frameRate = surfaceRange;
                                }
                                existingSpecs.put(surface, new StreamSpec(size, dynamicRange, frameRate, updated));
                            }
                        } else {
                            if (!surfaceIndexToConfig.containsKey(surfaceIndex)) {
                                throw new AssertionError("SurfaceConfig does not map to any use case");
                            }
                            UseCaseConfig config = (UseCaseConfig) surfaceIndexToConfig.get(surfaceIndex);
                            StreamSpec spec = (StreamSpec) newSpecs.get(config);
                            ImplConfig updated = StreamUseCases.withStreamUseCase(spec.implementationOptions, streamUseCase);
                            if (updated != null) {
                                Holder builder = spec.toBuilder();
                                builder.extra = updated;
                                newSpecs.put(config, builder.build());
                            }
                        }
                    }
                    break;
                }
                if (!((Size) chosenSizes.get(index)).equals(useCaseSizes.get(index))) {
                    break;
                }
                index++;
            }
        }
        // existingSpecs stays empty unless stream use cases were applied to existing surfaces.
        return new Pair<>(newSpecs, existingSpecs);
    }

    /**
     * Takes data before owner, the reverse of the three-argument constructor.
     */
    public CameraResultHandler(int kind, Object data, Object owner, boolean marker) {
        this.kind = kind;
        this.data = data;
        this.owner = owner;
    }

    /**
     * Kind 18: data holds the app Resources and owner the package name that owns the given string
     * resource, which getStringResource then searches.
     */
    public CameraResultHandler(Context context) {
        this.kind = 18;
        gms.Guards.notNull(context);
        Resources resources = context.getResources();
        this.data = resources;
        this.owner = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 8 accepts a binder for either messenger interface: a platform IMessenger fills data and
     * the compat interface fills owner, leaving the other slot null; any other descriptor is
     * logged and rejected with RemoteException.
     */
    public CameraResultHandler(IBinder iBinder) throws RemoteException {
        this.kind = 8;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.data = new Messenger(iBinder);
            this.owner = null;
            return;
        }
        if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.owner = new messaging.MessengerCompat(iBinder);
            this.data = null;
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(interfaceDescriptor)));
            throw new RemoteException();
        }
    }

    /**
     * Kind 17: owner supplies the class name for toString and data collects the entries added by
     * addDebugEntry.
     */
    public CameraResultHandler(Object obj) {
        this.kind = 17;
        this.owner = obj;
        this.data = new ArrayList();
    }

    /**
     * Kind 12: owner is the fixed API name and data the telemetry options.
     */
    public CameraResultHandler(telemetry.TelemetryOptions options, support.TaggedFactory factory) {
        this.kind = 12;
        this.owner = "ClientTelemetry.API";
        this.data = options;
    }

    /**
     * Allocates slots by kind: 1 a lock map and pool for unlockKey, 2 a cache and digest pool for
     * computeHash, 14 two synchronized WeakHashMaps whose entries go once their keys are
     * unreachable, 26 the bucket list and map for the registry methods, others a grouped map with
     * a sentinel head.
     */
    public CameraResultHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.owner = new HashMap();
                this.data = new cache.WriteLockPool(0);
                return;
            case 2:
                this.data = new util.LruCache(1000L);
                this.owner = pools.FactoryPools.threadSafe(10, new support.TaggedFactory(18));
                return;
            case 14:
                this.data = Collections.synchronizedMap(new WeakHashMap());
                this.owner = Collections.synchronizedMap(new WeakHashMap());
                return;
            case 19: {
                availability.ApiAvailability apiAvailability = availability.ApiAvailability.INSTANCE;
                this.data = new SparseIntArray();
                this.owner = apiAvailability;
                return;
            }
            case 25:
                this.data = new AtomicReference();
                this.owner = new collection.ArrayMap();
                return;
            case 26:
                this.data = new ArrayList();
                this.owner = new HashMap();
                return;
            default:
                this.data = new LinkedEntry(null);
                this.owner = new HashMap();
                return;
        }
    }

    /**
     * Kind 27: getClass rejects a null session before it is stored, and owner supplies the handler
     * for session calls.
     */
    public CameraResultHandler(CameraCaptureSession cameraCaptureSession, compat.SessionHandler sessionHandler) {
        this.kind = 27;
        cameraCaptureSession.getClass();
        this.data = cameraCaptureSession;
        this.owner = sessionHandler;
    }

    public CameraResultHandler(cameraimpl.StateSource stateSource) {
        this.kind = 23;
        this.data = stateSource;
        this.owner = new androidx.lifecycle.A_2();
        ((androidx.lifecycle.A_2) this.owner).k(new cameracore.StateValue(5, null));
    }

    /**
     * Kind 29: data is the system CameraManager and owner a holder whose data slot supplies the
     * Handler and whose owner slot holds the listener-to-wrapper map.
     */
    public CameraResultHandler(Context context, CameraResultHandler handlerHolder) {
        this.kind = 29;
        this.data = (CameraManager) context.getSystemService("camera");
        this.owner = handlerHolder;
    }

    /**
     * Kind 22: builds one SurfaceCombination per camera id in the set's order, all sharing the
     * factory in data, for resolveStreamConfigs to look up by id; a compat manager argument is
     * used as given, otherwise one is created with the main-thread handler.
     */
    public CameraResultHandler(Context context, Object managerCompat, LinkedHashSet cameraIds) throws cameracore.InitializationException {
        this.kind = 22;
        support.TaggedFactory factory = new support.TaggedFactory(22);
        this.owner = new HashMap();
        this.data = factory;
        compat.ManagerCompat manager = managerCompat instanceof compat.ManagerCompat ? (compat.ManagerCompat) managerCompat : compat.ManagerCompat.from(context, camerautil.MainThread.handler());
        context.getClass();
        for (String id : (LinkedHashSet<String>) cameraIds) {
            SurfaceCombination combination = new SurfaceCombination(context, id, manager, (support.TaggedFactory) this.data);
            ((HashMap) this.owner).put(id, combination);
        }
    }

    /**
     * Kind 28: owner is the listener-to-wrapper map and data the Handler, matching what the camera
     * manager wrapper expects in its owner holder.
     */
    public CameraResultHandler(Handler handler) {
        this.kind = 28;
        this.owner = new HashMap();
        this.data = handler;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is rethrown as is,
        // and the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
