/*
 * The eight subscription lifecycle statuses a SubscriptionState can carry.
 */
package app.autolink;

public enum SubscriptionStatus {
    ACTIVE,
    GRACE,
    CANCELED,
    PENDING,
    ON_HOLD,
    PAUSED,
    EXPIRED,
    REVOKED
}
