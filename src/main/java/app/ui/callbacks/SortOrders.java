package app.ui.callbacks;

import java.util.Comparator;

/** Shared orderings; task 24 reads them so that they are set up early. */
public final class SortOrders {
    /** Natural order of comparable values, nulls first. */
    public static final Comparator comparator = Comparator.nullsFirst(Comparator.naturalOrder());

    private SortOrders() {
    }
}
