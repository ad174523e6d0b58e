package stories;

/** What a reply to a story works with: the viewer that shows the story. */
public class StoryOptions {
    public final StoryViewer viewer;

    public StoryOptions(StoryViewer viewer) {
        this.viewer = viewer;
    }
}
