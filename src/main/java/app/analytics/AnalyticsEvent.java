package app.analytics;

import app.consent.EventParams;
import app.consent.Feature;

/**
 * One analytics event before it is built: its name, its properties as JSON, a throttling kind
 * (0: once per feature and session) and the feature it reports, if any.
 */
public final class AnalyticsEvent {
    public final String name;
    public final String props;
    public final int kind;
    public final Feature feature;

    public AnalyticsEvent(String name, EventParams params, int kind, Feature feature) {
        this.name = name;
        this.props = params == null ? "{}" : params.toString();
        this.kind = kind;
        this.feature = feature;
    }

    /** As the invitation of a shared task: its id, state code, recipient and expiry. */
    public String invitationId;
    public int state;
    public String recipientTgId;
    public String expiresAt;

    public AnalyticsEvent(String invitationId, int state, String recipientTgId, String expiresAt) {
        this.name = null;
        this.props = null;
        this.kind = 0;
        this.feature = null;
        this.invitationId = invitationId;
        this.state = state;
        this.recipientTgId = recipientTgId;
        this.expiresAt = expiresAt;
    }
}
