package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * Extends LifecycleOwner, so every implementer also exposes getLifecycle, which i_2 kind 0 calls.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
