package org.telegram.messenger;

/** A yes/no question asked when it matters. */
public interface Condition {
    boolean run();
}
