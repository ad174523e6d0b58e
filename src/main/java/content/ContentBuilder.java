package content;

import android.net.Uri;
import android.os.Bundle;

/** Builds a piece of content handed to a view (a paste, a drop, a keyboard insert). */
public interface ContentBuilder {
    void setLinkUri(Uri uri);

    void setFlags(int flags);

    void setExtras(Bundle extras);

    ContentPayload build();
}
