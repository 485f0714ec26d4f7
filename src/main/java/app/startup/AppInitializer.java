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

/**
 * Creates each discovered Initializer at most once, with its dependencies first, and caches the
 * result by class.
 */
public final class AppInitializer {
    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built instance.
     */
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        // Keeps only the application context, so the singleton does not retain a passed-in
        // Activity.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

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

    /**
     * Null metadata does nothing. Every discovered class is walked again on each call, but cached
     * results stop any re-creation.
     */
    public final void discoverComponents(Bundle metadata) {
        String string = this.appContext.getString(StartupResources.androidx_startup);
        if (metadata != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String str : metadata.keySet()) {
                    // Only keys whose value equals the startup marker string are loaded as class
                    // names. A missing class aborts with StartupException.
                    if (string.equals(metadata.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.discovered.add(cls);
                        }
                    }
                }
                Iterator it = this.discovered.iterator();
                while (it.hasNext()) {
                    initializeComponent((Class) it.next(), hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupException(e);
            }
        }
    }

    /**
     * hashSet holds the classes still being created on the current chain. Seeing one again means a
     * cycle, for example A depends on B and B depends on A.
     */
    public final Object initializeComponent(Class<?> cls, HashSet hashSet) {
        HashMap hashMap = this.initialized;
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(cls.getSimpleName());
            }
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!hashMap.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor. Any failure here, in a dependency, or in
                    // create is rethrown wrapped in StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class<? extends Initializer>> listDependencies = initializer.dependencies();
                    if (!listDependencies.isEmpty()) {
                        for (Class<? extends Initializer> cls2 : listDependencies) {
                            if (!hashMap.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    Object obj = initializer.create(this.appContext);
                    // Removed from the chain only on success, then cached, so later requests get
                    // the same object.
                    hashSet.remove(cls);
                    hashMap.put(cls, obj);
                    return obj;
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            }
            return hashMap.get(cls);
        } finally {
            Trace.endSection();
        }
    }
}
