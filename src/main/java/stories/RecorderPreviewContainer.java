/*
 * A preview container that keeps the recorder it was made for and adds no behaviour of its own.
 */
package stories;

import android.content.Context;

/** The recorder's preview container. */
public class RecorderPreviewContainer extends PreviewContainer {
    public final Recorder recorder;

    public RecorderPreviewContainer(Context context, Recorder recorder) {
        super(context);
        this.recorder = recorder;
    }
}
