package app.tasks3;

import android.content.Context;
import android.view.View;

/** Shows video previews; those in removingPreviews are on their way out. */
public class VideoPreviewContainer extends View {
    public final java.util.HashSet<VideoPreview> removingPreviews = new java.util.HashSet<>();

    public VideoPreviewContainer(Context context) {
        super(context);
    }
}
