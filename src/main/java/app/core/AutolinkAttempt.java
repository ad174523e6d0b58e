package app.core;

/** One attempt to link an account, by its id. */
public final class AutolinkAttempt {
    public final String id;

    public AutolinkAttempt(String id) {
        this.id = id;
    }
}
