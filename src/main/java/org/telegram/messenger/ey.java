package org.telegram.messenger;

/** A gallery item picked to be sent: y is its gallery entry. */
public class ey {
    public pe_2 y;

    public ey(pe_2 entry) {
        this.y = entry;
    }
}
