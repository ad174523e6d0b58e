package app.dispatch3;

import app.consent.ConsentQuery;
import app.consent.EventStore;
import app.consent.EventTracker;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Kind 1: counts a failure (domain code and error name) on the user's analytics session; the
 * counts leave as error.occurred events when the session ends.
 */
public final class UploadTask implements Runnable, ConsentQuery {
    public final EventStore store;
    public final BooleanSupplier allowed;
    public final String scope;
    public final long tg;
    public final int domain;
    public final String code;
    public final int kind;

    public UploadTask(EventStore store, BooleanSupplier allowed, String scope, long tg, int domain, String code, int kind) {
        this.store = store;
        this.allowed = allowed;
        this.scope = scope;
        this.tg = tg;
        this.domain = domain;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.write(scope, tg, null, allowed, this);
    }

    @Override
    public List events(EventTracker tracker) {
        tracker.recordError(domain, code);
        return Collections.emptyList();
    }
}
