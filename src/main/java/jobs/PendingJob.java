package jobs;

/** A job waiting its turn; execute runs it. */
public interface PendingJob {
    void execute();
}
