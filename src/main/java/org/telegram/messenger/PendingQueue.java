package org.telegram.messenger;

/** Items waiting their turn, first in first out. */
public class PendingQueue extends java.util.ArrayDeque<Object> {
}
