package app.jobs;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.autolink.Options;
import attempt.AutolinkAttempt;

/** Runs jobs one after another off the main thread; options.items holds the attempts waiting. */
public final class JobQueue {
    public final Options options = new Options();
    private final Executor executor = Executors.newSingleThreadExecutor();

    public JobTask createTask(AutolinkAttempt item) {
        return new JobTask(item);
    }

    /** Runs the job's work on the queue; type tells what the job is for. */
    public void dispatch(JobTask task, int type, Runnable work) {
        task.type = type;
        executor.execute(() -> {
            work.run();
            task.done = true;
        });
    }
}
