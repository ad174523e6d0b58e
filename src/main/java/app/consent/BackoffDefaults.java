/*
 * Holds the shared SyncPolicy, built with 19, that backoff computation reads.
 */
package app.consent;

import app.support.SyncPolicy;

public abstract class BackoffDefaults {
    public static final SyncPolicy DELAY_LIMITS = new SyncPolicy(19);
}
