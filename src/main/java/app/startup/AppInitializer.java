/*
 * Creates and caches objects from Initializer classes named in a metadata bundle, running each
 * class's declared dependencies first. getInstance returns one process-wide instance, and
 * discoverComponents collects the matching classes and then calls initializeComponent on each.
 * initializeComponent recurses depth-first through dependencies. It uses the initialized map as a
 * cache and a set of in-progress classes to find cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    /**
     * volatile makes the double-checked read in getInstance see a fully built instance. The lock
     * is taken only while the instance is still null.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    /**
     * Only the first caller's context is used. Once the instance exists, later contexts are
     * ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverComponents(Bundle metadata) {
        String marker = this.appContext.getString(StartupResources.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : metadata.keySet()) {
                    // A key counts only when its string value equals the marker text and it names
                    // a class that implements Initializer. A key naming a class that cannot be
                    // found aborts with StartupException.
                    if (marker.equals(metadata.getString(key, null))) {
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                // Iterates over every class discovered so far, including classes from earlier
                // calls. Classes already created come back from the cache.
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * initializing holds the classes still being created on the current chain. Seeing one again
     * means a cycle, for example A depends on B and B depends on A.
     */
    public final Object initializeComponent(Class<?> cls, HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!initialized.containsKey(cls)) {
                // Example: A lists B as a dependency. A enters initializing, B is created and
                // cached, then A is created, removed from initializing and cached.
                initializing.add(cls);
                try {
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer>> listDependencies = initializer.dependencies();
                    if (!listDependencies.isEmpty()) {
                        for (Class<? extends Initializer> dependency : listDependencies) {
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object obj = initializer.create(this.appContext);
                    initializing.remove(cls);
                    initialized.put(cls, obj);
                    return obj;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return initialized.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
