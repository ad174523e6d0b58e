/*
 * Immutable value pairing a peer id with a display name, compared on both fields so that instances
 * with equal values match in sets and maps.
 */
package app.legacyimport;

import java.util.Objects;

public final class Assignee {
    public final long peerId;
    public final String displayName;

    public Assignee(long peerId, String displayName) {
        this.peerId = peerId;
        this.displayName = displayName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Assignee)) {
            return false;
        }
        Assignee assignee = (Assignee) other;
        // The peer ids are compared directly, and the names through Objects.equals, so two null
        // names count as equal.
        return peerId == assignee.peerId && Objects.equals(displayName, assignee.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(peerId, displayName);
    }
}
