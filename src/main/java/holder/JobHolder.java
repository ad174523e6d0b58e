package holder;

import app.jobs.JobQueue;

/** Holds the job queue that its deferred jobs go to. */
public final class JobHolder {
    public final JobQueue queue = new JobQueue();
}
