package app.pro;

/** One automatic Pro link attempt and its status. */
public final class AutolinkAttempt {
    public final AttemptStatus status = new AttemptStatus();
}
