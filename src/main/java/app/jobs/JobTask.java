package app.jobs;

import attempt.AutolinkAttempt;

/** A job made from an attempt (or none); type is the event it was dispatched with, done once it ran. */
public final class JobTask {
    public final AutolinkAttempt item;
    public int type;
    public volatile boolean done;

    public JobTask(AutolinkAttempt item) {
        this.item = item;
    }
}
