/*
 * One-letter static entry points that forward each image source (a path, a document, a photo or
 * video size, or a web file) to the matching ImageLocationFactory builder.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Short name under which part of the code calls ImageLocationFactory. */
public class qb_2 extends ImageLocationFactory {
    public static qb_2 g(String path) {
        return forPath(path);
    }

    public static qb_2 b(TLRPC.Document document) {
        return forDocument(document);
    }

    public static qb_2 c(TLRPC.PhotoSize size, TLRPC.Document document) {
        return create(size, document);
    }

    public static qb_2 i(TLRPC.PhotoSize size, TLRPC.Photo photo) {
        return forPhoto(size, photo);
    }

    /**
     * Same builder name as i; the VideoSize argument picks the overload.
     */
    public static qb_2 j(TLRPC.VideoSize size, TLRPC.Photo photo) {
        return forPhoto(size, photo);
    }

    public static qb_2 p(WebFileLocation webFile) {
        return forWebFile(webFile);
    }
}
