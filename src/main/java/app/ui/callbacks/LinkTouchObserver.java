package app.ui.callbacks;

import org.telegram.ui.Components.i70;
import stories.StoryViewer;

/** Follows touches on links: the link pressed now, the text it is in, and the story shown. */
public final class LinkTouchObserver {
    public i70 pressedLink;
    public LinkTextView linkView;
    public StoryViewer storyViewer;
}
