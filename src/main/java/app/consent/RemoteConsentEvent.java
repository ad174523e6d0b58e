/*
 * Turns one remote consent event into analytics events through a tracker, and into a change of a
 * user's consent record. Only a record that is GRANTED with a consent block can change: a newer
 * withdrawal moves it to WITHDRAWN_REMOTE, a reconsent request moves it to NEEDS_RECONSENT, and
 * any other type leaves it as it is.
 */
package app.consent;

import app.analytics.AnalyticsEvent;
import java.util.List;

public final class RemoteConsentEvent implements StateUpdate2, ConsentQuery {

    public final Object event;
    public final long timestamp;
    public final long tgUserId;

    public RemoteConsentEvent(Object event, long timestamp, long tgUserId) {
        this.event = event;
        this.timestamp = timestamp;
        this.tgUserId = tgUserId;
    }

    @Override
    public List events(EventTracker tracker) {
        return tracker.track((AnalyticsEvent) event, timestamp, tgUserId);
    }

    @Override
    public ConsentResult apply(MessageRecord state) {
        String technicalType = (String) event;

        var s = state.state;
        // Any other status, or a grant without its consent block, leaves the record untouched
        // whatever the event type.
        if (s.status != ConsentStatus.GRANTED || s.scope == null) {
            return ConsentResult.unchanged(state);
        }

        if ("withdrawn".equals(technicalType)) {
            // Only a withdrawal newer than the decision changes the state.
            if (timestamp > s.scope.timestamp) {
                return ConsentResult.changed(
                    ConsentManager2.withState(
                        state,
                        ConsentStatus.WITHDRAWN_REMOTE,
                        timestamp,
                        1),
                    true);
            } else {
                // A withdrawal at or before the decision time, for example both at 1000, keeps the
                // record and sets only the fourth result flag.
                return new ConsentResult(state, false, false, true, false);
            }
        }

        if ("no_consent".equals(technicalType)) {
            return new ConsentResult(state, false, false, false, true);
        }

        if ("reconsent_required".equals(technicalType)) {
            // Unlike a withdrawal, reconsent is applied without comparing the event time to the
            // decision time.
            return ConsentResult.changed(ConsentManager2.withState(
                state,
                ConsentStatus.NEEDS_RECONSENT,
                timestamp,
                2), false);
        }

        return ConsentResult.unchanged(state);
    }
}
