/*
 * Flags a granted consent record for reconsent when the json value of its active outbox item
 * equals the stored user id. Validity is reported through ConsentSync.hasPendingConsent with the
 * same expiry and user id.
 */
package app.consent;

import app.autolink.ValidityCheck;

public final class ConsentCheck
        implements StateUpdate2, ValidityCheck {
    public final long expiry;
    public final String userId;

    public ConsentCheck(long expiry, String userId) {
        this.expiry = expiry;
        this.userId = userId;
    }

    @Override
public ConsentResult apply(MessageRecord s) {
        // A record that is not granted, or whose active item is missing or holds another id, comes
        // back unchanged.
        if (s.state.status != ConsentStatus.GRANTED) return ConsentResult.unchanged(s);
        ConsentRecord active = s.activeOutboxItem();
        String ownerId = active == null ? null : active.json;
        if (!this.userId.equals(ownerId)) return ConsentResult.unchanged(s);
        boolean mutated = true;
        return ConsentResult.changed(ConsentManager2.withState(s,
                ConsentStatus.NEEDS_RECONSENT, expiry, 3), mutated);
    }

    @Override
    public boolean isValid() {
        return ConsentSync.hasPendingConsent(expiry, userId);
    }

    public ConsentCheck(String userId, long expiry) {
        this.userId = userId;
        this.expiry = expiry;
    }
}
