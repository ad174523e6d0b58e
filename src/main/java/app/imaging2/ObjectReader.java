package app.imaging2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;

import org.telegram.ui.CutoutTarget;

/**
 * A photo view whose subjects can be cut out; processing while a cut runs. The on-device
 * segmenter is not part of this build (the ML library is not served), so a cut ends at once with no
 * segments.
 */
public class ObjectReader extends View {
    public boolean processing;

    public ObjectReader(Context context) {
        super(context);
    }

    /** Cuts the subjects out of the bitmap for the account and hands the segments to the target. */
    public void cutOut(Bitmap bitmap, int account, CutoutTarget target) {
        if (target != null) {
            target.onSegments(bitmap, Collections.emptyList());
        }
    }
}
