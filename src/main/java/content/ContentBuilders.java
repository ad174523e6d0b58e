package content;

import android.content.ClipData;
import android.view.ContentInfo;

/** Makes the platform builder of content (Android 12 on). */
public final class ContentBuilders {
    private ContentBuilders() {
    }

    /** source is one of ContentInfo's SOURCE_ values. */
    public static ContentInfo.Builder create(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
