package androidx.savedstate;

/**
 * Single-method callback that receives a SavedStateRegistryOwner, which is also a LifecycleOwner.
 */
public interface f_2 {
    void onRecreated(SavedStateRegistryOwner savedStateRegistryOwner);
}
