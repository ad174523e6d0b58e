package org.telegram.ui.Wallet;

import app.websocket.CodedException;

/** The screen a socket session's answers are shown on: the last error text per request. */
public class ColorScheme {
    public final java.util.HashMap<Integer, String> errors = new java.util.HashMap<>();

    /** The text of a connection failure: its code and message. */
    public static String describeError(CodedException error) {
        return error.code + (error.getMessage() != null ? " " + error.getMessage() : "");
    }
}
