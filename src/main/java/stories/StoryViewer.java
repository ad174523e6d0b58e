package stories;

/** Shows stories (the story on screen, its peers); paused while something is shown over a story. Short names: B closes, M shows. */
public class StoryViewer {
    public boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The story shown (null when closed), the peers whose stories follow it, and where it opened from. */
    public org.telegram.tgnet.tl.TL_stories.StoryItem shownStory;
    public java.util.ArrayList shownPeers;
    public app.ui.callbacks.StoryFramePool openedFrom;
    /** Opened right after a chat was unlocked by its button. */
    public boolean v1;
    /** The account and the peer whose story is shown. */
    public int currentAccount;
    public long dialogId;

    public StoriesController getStoriesController() {
        return StoriesController.getInstance(currentAccount);
    }

    /** Closes the story shown at once. */
    public void B() {
        shownStory = null;
        shownPeers = null;
        openedFrom = null;
        v1 = false;
    }

    /** Shows a story of the peers listed (starting at position), opening from pool when given. */
    public void M(android.content.Context context, org.telegram.tgnet.tl.TL_stories.StoryItem story, java.util.ArrayList peers, int position, Object reply, Object placeProvider, app.ui.callbacks.StoryFramePool pool, boolean fromChat) {
        shownStory = story;
        shownPeers = peers;
        openedFrom = pool;
        paused = false;
    }
}
