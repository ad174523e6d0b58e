package stories;

/** Shows stories; paused while something is shown over a story. */
public class StoryViewer {
    public boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
