package fonts;

import android.net.Uri;

/** A font a font provider offers: where to read it, and its status (0 when it can be used). */
public class FontResult {
    public final Uri uri;
    public final int statusCode;

    public FontResult(Uri uri, int statusCode) {
        this.uri = uri;
        this.statusCode = statusCode;
    }
}
