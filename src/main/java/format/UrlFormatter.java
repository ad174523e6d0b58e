package format;

import android.net.Uri;

/** Builds an address again from its parts. */
public final class UrlFormatter {
    private UrlFormatter() {
    }

    /**
     * scheme://authority + path (defaultPath when the path is empty), with the query and fragment
     * of uri: "example.com/a" read as a bare path becomes "https://example.com/a".
     */
    public static String join(Uri uri, String scheme, String authority, String path, String defaultPath) {
        StringBuilder url = new StringBuilder(scheme).append("://");
        if (authority != null) {
            url.append(authority);
        }
        url.append(path == null || path.isEmpty() ? defaultPath : path);
        if (uri.getEncodedQuery() != null) {
            url.append('?').append(uri.getEncodedQuery());
        }
        if (uri.getEncodedFragment() != null) {
            url.append('#').append(uri.getEncodedFragment());
        }
        return url.toString();
    }
}
