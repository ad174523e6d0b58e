/*
 * Holds two ints with an OutboxStore and a WarningBadge reference, all final and stored as given
 * with no checks.
 */
package app.tasks4;

public final class ReferenceRecord {
    public final int first;
    public final int second;
    public final OutboxStore firstRef;
    public final WarningBadge secondRef;

    public ReferenceRecord(int first, int second, OutboxStore firstRef,
                    WarningBadge secondRef) {
        this.first = first;
        this.second = second;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
    }
}
