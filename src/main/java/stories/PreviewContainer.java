package stories;

import android.content.Context;
import android.widget.FrameLayout;

/** Holds the story preview; hasRoundVideo when a round video is shown over it. */
public class PreviewContainer extends FrameLayout {
    public boolean hasRoundVideo;

    public PreviewContainer(Context context) {
        super(context);
    }

    public void setHasRoundVideo(boolean hasRoundVideo) {
        this.hasRoundVideo = hasRoundVideo;
        invalidate();
    }
}
