package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A file on the web that an image is shown from: its URL and type, taken from a web document. */
public class WebFileLocation {
    public String url;
    public String mime_type;

    public static WebFileLocation of(TLRPC.WebDocument document) {
        if (document == null || document.url == null) {
            return null;
        }
        WebFileLocation file = new WebFileLocation();
        file.url = document.url;
        file.mime_type = document.mime_type;
        return file;
    }
}
