package app.tasks3;

import android.view.View;

import org.telegram.messenger.ImageReceiver;

/** One video preview: its picture, its player and the view it plays in, while it animates in or out. */
public class VideoPreview {
    /** Plays the preview. */
    public interface Player {
        void pause();

        void release(Runnable done);
    }

    public final VideoPreviewContainer container;
    public final ImageReceiver image = new ImageReceiver();
    public Player player;
    public View textureView;
    public boolean prepared;
    public float animationProgress;

    public VideoPreview(VideoPreviewContainer container) {
        this.container = container;
    }
}
