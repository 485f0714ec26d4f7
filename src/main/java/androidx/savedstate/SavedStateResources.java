/*
 * Holds one resource identifier, view_tree_saved_state_registry_owner, in a mutable static field.
 */
package androidx.savedstate;

public abstract class SavedStateResources {
    public static int view_tree_saved_state_registry_owner = 2131165347;
}
