package content;

import android.content.ClipData;
import android.view.ContentInfo;

/** A piece of content handed to a view: its clip, where it came from and its flags. */
public interface ContentSource {
    ClipData getClip();

    int getSource();

    int getFlags();

    ContentInfo toContentInfo();
}
