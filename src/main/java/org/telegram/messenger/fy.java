package org.telegram.messenger;

/** The short name of {@link SendMessagesHelper}. */
public class fy extends SendMessagesHelper {
    /** Flags kept per request id until the request's answer clears them. */
    public final java.util.HashMap<Integer, Boolean> H = new java.util.HashMap<>();

    private fy() {
        super(0);
    }
}
