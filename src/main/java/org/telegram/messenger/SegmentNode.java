package org.telegram.messenger;

/** One node of a chart's min/max segment tree over [start, end]; pending is a range assignment not yet pushed down. */
public class SegmentNode {
    public Integer pending;
    public long max;
    public long min;
    public int start;
    public int end;
}
