package org.telegram.messenger;

import java.util.Comparator;

/**
 * Orders quote ranges from the outermost in: by depth, then by start (earlier first), then by end
 * (longer first). kind is the order's use (5: the quotes around a block).
 */
public final class QuoteRangeComparator implements Comparator<QuoteRange> {
    public final int kind;

    public QuoteRangeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(QuoteRange a, QuoteRange b) {
        if (a.depth != b.depth) {
            return Integer.compare(a.depth, b.depth);
        }
        if (a.startIndex != b.startIndex) {
            return Integer.compare(a.startIndex, b.startIndex);
        }
        return Integer.compare(b.endIndex, a.endIndex);
    }
}
