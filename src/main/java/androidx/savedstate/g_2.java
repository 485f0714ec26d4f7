package androidx.savedstate;

import android.os.Bundle;

/**
 * Single-method provider whose saveState call returns a Bundle.
 */
public interface g_2 {
    Bundle saveState();
}
