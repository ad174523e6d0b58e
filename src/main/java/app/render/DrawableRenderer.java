package app.render;

import android.graphics.drawable.Drawable;

import app.taskapi.TaskSink;

/** Renders a drawable's next frame through work posted to its scheduler. */
public class DrawableRenderer {
    public final TaskSink scheduler;
    public final Drawable drawable;
    public int frame;

    public DrawableRenderer(TaskSink scheduler, Drawable drawable) {
        this.scheduler = scheduler;
        this.drawable = drawable;
    }

    /** Moves to the next frame and has the drawable redrawn. */
    public void renderFrame() {
        frame++;
        drawable.setLevel(frame % 10000);
        drawable.invalidateSelf();
    }
}
