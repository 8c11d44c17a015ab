/*
 * Answers several unrelated callback interfaces from one class. Each method switches on kind, and
 * kinds not listed fall to a default branch. Besides those, it runs a database query that rebuilds
 * transport contexts, maps results to booleans and returns status codes. It also forwards listener
 * events, logs errors, and builds shared components from a container. openPreview makes a detached
 * texture-backed Surface for a preview request and hands it over with a callback that releases
 * both objects.
 */
package app.camera.preview;

import registry.Container;

import status.StatusProvider;
import status.StatusSource;

import listeners.Listener;
import listeners.ListenerAction;
import listeners.ListenerEvent;

import errors.ErrorInfo;
import errors.ErrorListener;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Base64;
import android.util.Log;
import android.view.Surface;

import com.galnolin.topup.screens.LoanActivity;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import functions.Transform;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import components.ComponentFactory;
import components.LazyRef;
import components.QualifiedKey;

import camera.Config;
import camera.Configs;
import camera.SurfaceProvider;
import camera.SurfaceRequest;

import capture.CaptureDefaults;
import encoding.PriorityCodec;
import executors.InlineExecutor;
import mapping.Mapper;
import platform.VersionEntry;
import platform.VersionPublisher;
import platform.VersionRegistry;
import storage.DbFunction;
import transport.TransportContexts;
import util.ContextBuilder;

// One implementation shared by several callback interfaces; kind selects the behaviour.
public final class SwitchDispatcher implements SurfaceProvider, ComponentFactory, StatusProvider, ListenerAction, ErrorListener, DbFunction, Transform, Mapper {
    public final int kind;

    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object execute(Object obj) {
        switch (this.kind) {
            case 11: {
                // Selects each distinct transport context that at least one event row refers to
                // through context_id.
                Cursor cursor = ((SQLiteDatabase) obj)
                        .rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        new String[0]);
                ArrayList list;
                try {
                    list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        ContextBuilder builder = TransportContexts.builder();
                        builder.setBackendName(cursor.getString(1));
                        // Column 2 holds the priority as an integer, which is decoded into the
                        // builder's priority value.
                        builder.priority = PriorityCodec.fromInt(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        // Extras are stored as Base64 text with default flags; a null column gives
                        // null extras rather than an empty array.
                        builder.extras = extras == null ? null : Base64.decode(extras, 0);
                        list.add(builder.build());
                    }
                } finally {
                    // The cursor is closed even when reading a row or building a context throws,
                    // and the list is returned only after closing.
                    cursor.close();
                }
                return list;
            }
            case 17:
                Void s = (Void) obj;
                // The input is ignored, so any completion maps to true.
                return Boolean.TRUE;
            case 19:
                // Gives true when at least one element equals Boolean.TRUE; an empty list gives
                // false.
                return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
            case 20:
                TotalCaptureResult result = (TotalCaptureResult) obj;
                int mode = CaptureDefaults.mode;
                return Boolean.valueOf(false);
        }
        List list = (List) obj;
        Config config = Configs.DEFAULT;
        return null;
    }

    @Override
    public final Object getStatus(StatusSource source) {
        switch (this.kind) {
            case 2:
                // Kind 2 always reports 403; every other kind reports -1.
                return 403;
        }
        return -1;
    }

    @Override
    public final void logError(ErrorInfo error) {
        int i = LoanActivity.DEFAULT_MODE;
        // The error is written through its toString form at error level.
        Log.e("@@@", error.toString());
    }

    @Override
    public final Object register(Container container) {
        switch (this.kind) {
            case 1:
                return FirebaseInstallationsRegistrar.a(container);
            case 4:
                // Collects every VersionEntry bound in the container as a set.
                Set versions = container.setOf(QualifiedKey.of(VersionEntry.class));
                VersionRegistry registry = VersionRegistry.instance;
                // Double-checked creation of one shared VersionRegistry: the second read inside
                // the class lock stops two threads from each creating an instance.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry(0);
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new VersionPublisher(versions, registry);
            case 22:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 23:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 24:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 25:
                LazyRef lazyRef = ExecutorsRegistrar.a;
                // Returns the shared inline executor rather than a scheduled one.
                return InlineExecutor.INSTANCE;
            case 26:
                return TransportRegistrar.c(container);
            case 27:
                return TransportRegistrar.b(container);
        }
        // Kinds not listed, 21 for example, fall through to this default transport component.
        return TransportRegistrar.a(container);
    }

    @Override
    public final void apply(Listener listener, ListenerEvent event) {
        switch (this.kind) {
            case 7:
                listener.onEnd(event);
                return;
            case 6:
                listener.onUpdate(event);
                return;
            case 8:
                listener.onCancel();
                return;
            case 5:
                listener.onStart(event);
                return;
        }
        // Kinds other than 5 to 8 reset the listener; no event is passed to it.
        listener.onReset();
    }

    @Override
    public final void openPreview(SurfaceRequest request) {
        // The buffer size is set to the requested resolution so the producer writes frames of that
        // width and height.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        // The texture is detached from the GL context so that it can be attached to another
        // context later.
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The kind-0 callback releases this surface and then its texture once the request reports
        // its result.
        request.provideSurface(surface, android.support.v4.media.session.a_2.i(), new IndexedCallback(0, surface, surfaceTexture));
    }
}
