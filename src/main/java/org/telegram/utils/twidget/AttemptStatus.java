package org.telegram.utils.twidget;

/** The status a widget shows while it loads: an error text (null while loading) and the attempt it is. */
public final class AttemptStatus {
    public final String error;
    public final int attempt;

    private AttemptStatus(String error, int attempt) {
        this.error = error;
        this.attempt = attempt;
    }

    public static AttemptStatus create(String error, int attempt) {
        return new AttemptStatus(error, attempt);
    }
}
