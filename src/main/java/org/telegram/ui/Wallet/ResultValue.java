package org.telegram.ui.Wallet;

/** A listener of a socket session: the request it waits for, and the screen (colorScheme) it answers on. */
public class ResultValue {
    public final int requestId;
    public final ColorScheme colorScheme;

    public ResultValue(int requestId, ColorScheme colorScheme) {
        this.requestId = requestId;
        this.colorScheme = colorScheme;
    }
}
