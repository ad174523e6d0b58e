package app.consent;

import java.util.function.BooleanSupplier;

/**
 * Asked by EventStore when a write of the user's analytics runs: the consent is checked again
 * there. The kind names the caller (2 session start, 3 event, 4 session end, 5 failure).
 */
public final class SessionCallback implements BooleanSupplier {
    public final long userId;
    public final int kind;

    public SessionCallback(long userId, int kind) {
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public boolean getAsBoolean() {
        return ConsentManager2.isTrackingAllowed(userId);
    }
}
