package actions;

import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

import stories.StoryOptions;

/** Kind 5: a reply to the story was sent; the story goes on playing. */
public class StoryAction implements Runnable {
    public final StoryOptions options;
    public final TL_stories.StoryItem storyItem;
    public final ThemeResourceProvider resourcesProvider;
    public final int kind;

    public StoryAction(StoryOptions options, TL_stories.StoryItem storyItem, ThemeResourceProvider resourcesProvider, int kind) {
        this.options = options;
        this.storyItem = storyItem;
        this.resourcesProvider = resourcesProvider;
        this.kind = kind;
    }

    @Override
    public void run() {
        options.viewer.setPaused(false);
    }
}
