/*
 * Picks one process-wide ContextManager when the class loads, and hands out a TaggedDispatcher
 * bound to the calling thread's current Scope. The static initializer tries to create a named
 * implementation class by reflection. If that class is absent, it falls back to the plain
 * ContextManager.
 */
package app.telemetry;

import provider.InstanceProvider;

import scope.Scope;
import scope.ThreadLocalScopeStorage;

import app.util.TaggedDispatcher;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TelemetryContext {

    public static final Logger log = Logger.getLogger(TelemetryContext.class.getName());
    public static final ContextManager contextManager;

    static {

        // The optional implementation is resolved through the class loader that loaded
        // ContextManager, so it must be visible to that loader.
        ClassLoader classLoader = ContextManager.class.getClassLoader();
        ContextManager manager;
        try {
            manager =
                    (ContextManager) InstanceProvider.createInstance(Class.forName(
                            "io.opentelemetry.opencensusshim.OpenTelemetryContextManager", true, classLoader), ContextManager.class);
        } catch (ClassNotFoundException e) {
            // Only a missing class leads to this fallback, which is logged at FINE level with the
            // cause attached.
            log.log(Level.FINE, "Couldn't load full implementation for OpenTelemetry context manager,"
                    + " now loading original implementation.", e);
            manager = new ContextManager();
        }
        contextManager = manager;
    }

    public static TaggedDispatcher currentContext() {
        // A thread with no stored scope gets Scope.ROOT, so the dispatcher is never built with a
        // null scope.
        Scope current = (Scope) ThreadLocalScopeStorage.localScope.get();
        if (current == null) {
            current = Scope.ROOT;
        }
        return new TaggedDispatcher(10, current == null ? Scope.ROOT : current);
    }
}
