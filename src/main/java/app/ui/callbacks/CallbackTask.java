package app.ui.callbacks;

import stories.StoryViewer;

/** A task posted back to the story viewer (kind 16: a link's options closed, playback may go on). */
public final class CallbackTask implements Runnable {
    public final StoryViewer viewer;
    public final int kind;

    public CallbackTask(StoryViewer viewer, int kind) {
        this.viewer = viewer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 16 && viewer != null) {
            viewer.setPaused(false);
        }
    }
}
