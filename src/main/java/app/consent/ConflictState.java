/*
 * Five conflict or sync states, each carrying a lower-case label equal to its constant name.
 */
package app.consent;

public enum ConflictState {
    CONFLICT_AUTO_RESOLVED("conflict_auto_resolved"),
    CONFLICT_MANUAL("conflict_manual"),
    STALLED("stalled"),
    BLOCKED_CREATION("blocked_creation"),
    INVALID("invalid");

    public final String label;

    ConflictState(String label) {
        this.label = label;
    }
}
