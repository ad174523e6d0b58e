/*
 * Sorts pe_2 entries by dateTaken, newest first, because rhs is compared before lhs: an entry
 * dated 200 sorts ahead of one dated 100.
 */
package app.account;

import java.util.Comparator;

import org.telegram.messenger.pe_2;

/** Kind 9: gallery entries, newest first. */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return Long.compare(((pe_2) rhs).dateTaken, ((pe_2) lhs).dateTaken);
    }
}
