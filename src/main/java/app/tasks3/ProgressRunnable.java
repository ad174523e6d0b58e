package app.tasks3;

/** The editor player's progress update under the name its state listener uses (the same as ProgressUpdater). */
public class ProgressRunnable extends ProgressUpdater {
    public ProgressRunnable(TextProcessor processor) {
        super(processor);
    }
}
