package app.consent;

import java.util.List;

/**
 * Implemented alongside StateUpdate2 by RemoteConsentEvent to report its analytics.
 */
public interface ConsentQuery {

    /** The events produced through the given tracker. */
    List events(EventTracker t);

}
