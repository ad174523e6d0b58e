package app.dispatch;

import app.consent.ConsentManager2;
import app.consent.ConsentResult;
import app.consent.MessageRecord;
import app.consent.StateUpdate2;

import java.util.HashMap;

import org.telegram.messenger.d10;

/**
 * Kind 26: one step of a consent update. A wrapped update is applied; any other step object
 * stands for the reconsent check, which moves a granted consent past its cutoff to reconsent.
 * Kind 24: the stored assignees of a starting Tasks folder cache (step) have loaded; the cache
 * takes them, turns active and runs the work queued meanwhile.
 */
public final class UploadConfig implements StateUpdate2, d10 {
    public final Object step;
    public final int kind;

    public UploadConfig(Object step, int kind) {
        this.step = step;
        this.kind = kind;
    }

    @Override
    public void a(Object result) {
        if (kind == 24) {
            app.actions2.FolderCache cache = (app.actions2.FolderCache) step;
            if (cache.destroyed) {
                return;
            }
            cache.labels = (HashMap) result;
            cache.active = true;
            cache.resetState();
            cache.sync(null);
            if (!cache.busy) {
                cache.runNextQueued();
            }
        }
    }

    @Override
    public ConsentResult apply(MessageRecord state) {
        if (step instanceof StateUpdate2) {
            return ((StateUpdate2) step).apply(state);
        }
        return ConsentManager2.requireReconsent(state);
    }
}
