package app.paint;

/** A painting's work that runs once on execute. */
public class SyncTask {
    private final Runnable work;
    public boolean executed;

    public SyncTask(Runnable work) {
        this.work = work;
    }

    public void execute() {
        if (!executed) {
            executed = true;
            work.run();
        }
    }
}
