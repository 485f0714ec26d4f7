package androidx.media3.exoplayer.source.preload;

import predicate.ObjectPredicate;

/**
 * Predicate over DefaultPreloadManager.Status: kind 0 delegates to b, any other kind to c. Input
 * that is not a Status throws ClassCastException.
 */
public final class b_2 implements ObjectPredicate {
    public final int a;

    public b_2(int i) {
        a = i;
    }

    @Override // predicate.ObjectPredicate
    public final boolean apply(Object obj) {
        int kind = this.a;
        DefaultPreloadManager.Status status = (DefaultPreloadManager.Status) obj;
        switch (kind) {
            case 0:
                return DefaultPreloadManager.SourcePreloadControl.b(status);
            default:
                return DefaultPreloadManager.SourcePreloadControl.c(status);
        }
    }
}
