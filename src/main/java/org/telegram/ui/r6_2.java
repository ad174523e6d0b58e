package org.telegram.ui;

/** A row of a screen's list that is told when its item was switched on or off (short name). */
public interface r6_2 {
    void a(long id, boolean on);
}
