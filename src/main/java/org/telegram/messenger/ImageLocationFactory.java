package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Where an image comes from: a local path, a document or one of its thumbnails, a size of a
 * photo, or a user's profile photo. The instances are of its short-named class qb_2.
 */
public class ImageLocationFactory {
    public static final int TYPE_BIG = 0;
    public static final int TYPE_SMALL = 1;

    public String path;
    public TLRPC.Document document;
    public TLRPC.Photo photo;
    public TLRPC.PhotoSize photoSize;
    public TLRPC.VideoSize videoSize;
    public TLRPC.FileLocation location;
    public int dcId;
    public WebFileLocation webFile;

    public static qb_2 forPath(String path) {
        if (path == null) {
            return null;
        }
        qb_2 imageLocation = new qb_2();
        imageLocation.path = path;
        return imageLocation;
    }

    /** A web file; one under a file: URL is also a local path. */
    public static qb_2 forWebFile(WebFileLocation webFile) {
        if (webFile == null) {
            return null;
        }
        qb_2 imageLocation = new qb_2();
        imageLocation.webFile = webFile;
        if (webFile.url.startsWith("file:")) {
            imageLocation.path = android.net.Uri.parse(webFile.url).getPath();
        }
        return imageLocation;
    }

    public static qb_2 forDocument(TLRPC.Document document) {
        if (document == null) {
            return null;
        }
        qb_2 imageLocation = new qb_2();
        imageLocation.document = document;
        return imageLocation;
    }

    /** A picture on the web, by its address. */
    public static qb_2 create(WebFileLocation webFile) {
        return forWebFile(webFile);
    }

    /** A thumbnail of a document. */
    public static qb_2 create(TLRPC.PhotoSize size, TLRPC.Document document) {
        if (size == null || document == null) {
            return null;
        }
        qb_2 imageLocation = forDocument(document);
        imageLocation.photoSize = size;
        imageLocation.location = size.location;
        return imageLocation;
    }

    public static qb_2 forPhoto(TLRPC.PhotoSize size, TLRPC.Photo photo) {
        if (size == null || photo == null) {
            return null;
        }
        qb_2 imageLocation = new qb_2();
        imageLocation.photo = photo;
        imageLocation.photoSize = size;
        imageLocation.location = size.location;
        imageLocation.dcId = photo.dc_id;
        return imageLocation;
    }

    public static qb_2 forPhoto(TLRPC.VideoSize size, TLRPC.Photo photo) {
        if (size == null || photo == null) {
            return null;
        }
        qb_2 imageLocation = new qb_2();
        imageLocation.photo = photo;
        imageLocation.videoSize = size;
        imageLocation.dcId = photo.dc_id;
        return imageLocation;
    }

    /** The user's profile photo, big or small; null without one. */
    public static qb_2 forUser(int account, int type, TLRPC.User user) {
        if (user == null || user.photo == null) {
            return null;
        }
        TLRPC.FileLocation fileLocation = type == TYPE_BIG ? user.photo.photo_big : user.photo.photo_small;
        if (fileLocation == null) {
            return null;
        }
        qb_2 imageLocation = new qb_2();
        imageLocation.location = fileLocation;
        imageLocation.dcId = user.photo.dc_id;
        return imageLocation;
    }

    /** The object whose file holds the image. */
    public TLObject getObject() {
        if (photoSize != null) {
            return photoSize;
        }
        if (videoSize != null) {
            return videoSize;
        }
        return document != null ? document : location;
    }
}
