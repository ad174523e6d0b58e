package org.telegram.messenger;

/** Another name of NotificationCenter under which part of the code calls it. */
public class wr extends NotificationCenter {
    private wr() {
        super(0);
    }
}
