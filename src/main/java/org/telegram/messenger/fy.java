package org.telegram.messenger;

/** The short name of {@link SendMessagesHelper}. */
public class fy extends SendMessagesHelper {
    private fy() {
        super(0);
    }
}
