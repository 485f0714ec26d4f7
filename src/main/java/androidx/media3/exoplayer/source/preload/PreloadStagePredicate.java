package androidx.media3.exoplayer.source.preload;

import com.google.common.base.Predicate;

/**
 * Predicate over DefaultPreloadManager.Status: kind 0 holds past the source-prepared stage, any
 * other kind past the tracks-selected stage. Input that is not a Status throws ClassCastException.
 */
public final class PreloadStagePredicate implements Predicate {
    public final int kind;

    public PreloadStagePredicate(int kind) {
        this.kind = kind;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object input) {
        DefaultPreloadManager.Status status = (DefaultPreloadManager.Status) input;
        switch (kind) {
            case 0:
                return status.getStage() > DefaultPreloadManager.Status.STAGE_SOURCE_PREPARED;
            default:
                return status.getStage() > DefaultPreloadManager.Status.STAGE_TRACKS_SELECTED;
        }
    }
}
