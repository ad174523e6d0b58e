package org.telegram.messenger;

/**
 * The blocks [startIndex, endIndex] of a layout that one quote covers: its left edge, nesting
 * depth and extra top and bottom insets of its background.
 */
public final class QuoteRange {
    public final int startIndex;
    public final int endIndex;
    public final int left;
    public final int depth;
    public final int paddingTop;
    public final int paddingBottom;

    public QuoteRange(int startIndex, int endIndex, int left, int depth, int paddingTop, int paddingBottom) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.left = left;
        this.depth = depth;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }
}
