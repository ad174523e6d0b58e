package org.telegram.messenger;

/** Why a request failed, as a dialog shows it: the server's error code and text. */
public class ErrorInfo {
    public final int code;
    public final String text;

    public ErrorInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
