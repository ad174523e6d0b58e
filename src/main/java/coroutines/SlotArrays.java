/*
 * Holds two parallel arrays of equal length, one of values and one of NoticeEntry, created empty
 * for the given size.
 */
package coroutines;

import jobs.NoticeEntry;
import markers.Token;

public final class SlotArrays {

    public final Object[] values;

    public final NoticeEntry[] continuations;

    public SlotArrays(int size, Token marker) {
        this.values = new Object[size];

        this.continuations = new NoticeEntry[size];
    }
}
