package app.source;

import app.core.AutolinkAttempt;

/** Holds the attempt that a source was made for. */
public final class AutolinkAttemptHolder {
    public final AutolinkAttempt attempt;

    public AutolinkAttemptHolder(AutolinkAttempt attempt) {
        this.attempt = attempt;
    }
}
