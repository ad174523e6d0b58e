package app.ui.callbacks;

import android.view.View;

/** Where a story opens from on screen (the stories row of a chat list), for its opening animation. */
public final class StoryFramePool {
    public final View source;

    public StoryFramePool(View source) {
        this.source = source;
    }

    public static StoryFramePool from(View source) {
        return source == null ? null : new StoryFramePool(source);
    }
}
