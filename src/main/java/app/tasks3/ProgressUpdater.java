package app.tasks3;

/** While the editor's player plays, moves the timeline to the player's position. */
public class ProgressUpdater implements Runnable {
    public final TextProcessor processor;

    public ProgressUpdater(TextProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        if (processor.player != null && processor.timeline != null) {
            processor.timeline.setProgress(processor.player.S(), false);
        }
    }
}
