package org.telegram.messenger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Where media files live on the device, which photo size to load, and which files are loading.
 * The messenger's file servers are not rebuilt: a file is there when it is in its cache path.
 * Short names: G (getInstance), w (getClosestPhotoSizeWithSize), J (getPathToAttach),
 * W (loadFile), e0 (file saved at a path), B (getDocumentFileName).
 */
public class FileLoader extends AccountHost {
    public static final int MEDIA_DIR_IMAGE = 0;
    public static final int MEDIA_DIR_AUDIO = 1;
    public static final int MEDIA_DIR_VIDEO = 2;
    public static final int MEDIA_DIR_DOCUMENT = 3;
    public static final int MEDIA_DIR_CACHE = 4;

    private static final FileLoader[] instances = new FileLoader[UserConfig.MAX_ACCOUNT_COUNT];

    private final HashSet<String> loading = new HashSet<>();

    public FileLoader(int account) {
        super(account);
    }

    public static FileLoader getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new FileLoader(account);
            }
            return instances[account];
        }
    }

    public static FileLoader G(int account) {
        return getInstance(account);
    }

    /** The folder of a media kind, under the app's cache (created when missing). */
    public static File getDirectory(int type) {
        String[] names = {"images", "audio", "video", "documents", "cache"};
        File dir = new File(ApplicationLoader.applicationContext.getCacheDir(), type >= 0 && type < names.length ? names[type] : "cache");
        dir.mkdirs();
        return dir;
    }

    /**
     * The size to load for a side of side pixels: the smallest one at least that large, else the
     * largest; byMinSide compares the shorter side. The excluded size is skipped, and with
     * checkLocation sizes without a file location are too.
     */
    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide,
                                                              TLRPC.PhotoSize excluding, boolean checkLocation) {
        if (sizes == null) {
            return null;
        }
        TLRPC.PhotoSize best = null;
        int bestSide = 0;
        for (TLRPC.PhotoSize size : sizes) {
            if (size == null || size == excluding || checkLocation && size.location == null) {
                continue;
            }
            int s = byMinSide ? Math.min(size.w, size.h) : Math.max(size.w, size.h);
            boolean bestBigEnough = best != null && bestSide >= side;
            if (best == null || (s >= side && (!bestBigEnough || s < bestSide)) || (!bestBigEnough && s > bestSide)) {
                best = size;
                bestSide = s;
            }
        }
        return best;
    }

    public static TLRPC.PhotoSize w(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide, TLRPC.PhotoSize excluding, boolean checkLocation) {
        return getClosestPhotoSizeWithSize(sizes, side, byMinSide, excluding, checkLocation);
    }

    public static TLRPC.PhotoSize getClosestPhotoSize(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide, TLRPC.PhotoSize excluding, boolean checkLocation) {
        return getClosestPhotoSizeWithSize(sizes, side, byMinSide, excluding, checkLocation);
    }

    /** The file's name: the document's own name attribute is not kept, so its id and type make it. */
    public static String getFileName(TLObject object) {
        if (object instanceof TLRPC.Document) {
            TLRPC.Document document = (TLRPC.Document) object;
            String ext = document.mime_type == null ? "" : android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(document.mime_type);
            return document.id + (ext == null || ext.isEmpty() ? "" : "." + ext);
        } else if (object instanceof TLRPC.PhotoSize) {
            TLRPC.FileLocation location = ((TLRPC.PhotoSize) object).location;
            return location == null ? "" : location.volume_id + "_" + location.local_id + ".jpg";
        } else if (object instanceof TLRPC.FileLocation) {
            TLRPC.FileLocation location = (TLRPC.FileLocation) object;
            return location.volume_id + "_" + location.local_id + ".jpg";
        }
        return "";
    }

    /** The extension of a file name (without the dot), or "". */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1);
    }

    public static String getExtension(File file) {
        return getExtension(file == null ? null : file.getName());
    }

    /** Where the file of a document, photo size or location is kept. */
    public static File getPathToAttach(TLObject attach, String ext, boolean forceCache, boolean useFileDatabaseQueue) {
        int type = MEDIA_DIR_CACHE;
        if (!forceCache && attach instanceof TLRPC.Document) {
            type = MEDIA_DIR_DOCUMENT;
        }
        String name = getFileName(attach);
        if (ext != null && !ext.isEmpty() && !name.endsWith("." + ext)) {
            name += "." + ext;
        }
        return new File(getDirectory(type), name);
    }

    public static File J(TLObject attach, String ext, boolean forceCache, boolean useFileDatabaseQueue) {
        return getPathToAttach(attach, ext, forceCache, useFileDatabaseQueue);
    }

    public static TLRPC.VideoSize getClosestVideoSize(int side, ArrayList<TLRPC.VideoSize> sizes) {
        return sizes == null || sizes.isEmpty() ? null : sizes.get(sizes.size() - 1);
    }

    public boolean isLoading(String fileName) {
        synchronized (loading) {
            return loading.contains(fileName);
        }
    }

    /** Asks for a file: done at once when it is in its cache path, else it stays asked for. */
    public void loadFile(TLRPC.Document document, Object parent, int priority, int cacheType) {
        if (document == null || getPathToAttach(document, null, cacheType != 0, true).exists()) {
            return;
        }
        synchronized (loading) {
            loading.add(getFileName(document));
        }
    }

    public void W(TLRPC.Document document, Object parent, int priority, int cacheType) {
        loadFile(document, parent, priority, cacheType);
    }

    /** Keeps the local file at path as the document's file, so the document needs no download. */
    public void e0(String path, TLRPC.Document document) {
        File source = new File(path);
        File target = getPathToAttach(document, null, false, false);
        if (!source.isFile() || target.exists()) {
            return;
        }
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath());
        } catch (IOException e) {
            FileLog.e(e);
        }
    }

    public void cancelLoadFile(TLRPC.Document document) {
        synchronized (loading) {
            loading.remove(getFileName(document));
        }
    }

    public void cancelLoad(TLRPC.Document document) {
        cancelLoadFile(document);
    }

    public static File z(int type) {
        return getDirectory(type);
    }

    public static String getAttachFileName(TLObject attach) {
        return getFileName(attach);
    }

    public static String getAttachFileName(TLObject attach, TLRPC.Document document) {
        return getFileName(document != null ? document : attach);
    }

    /** The name the document was sent under (its file name attribute), "" when it has none. */
    public static String getDocumentFileName(TLRPC.Document document) {
        if (document != null && document.attributes != null) {
            for (TLRPC.DocumentAttribute attribute : document.attributes) {
                if (attribute instanceof TLRPC.TL_documentAttributeFilename && ((TLRPC.TL_documentAttributeFilename) attribute).file_name != null) {
                    return ((TLRPC.TL_documentAttributeFilename) attribute).file_name;
                }
            }
        }
        return "";
    }

    public static String B(TLRPC.Document document) {
        return getDocumentFileName(document);
    }

    /** Where a message's media is: its local path when it has one, else its document or photo file. */
    public static File getPathToMessage(TLRPC.Message message, boolean useFileDatabaseQueue, boolean saveFile) {
        if (message == null) {
            return new File("");
        }
        if (message.attachPath != null && message.attachPath.length() > 0) {
            File local = new File(message.attachPath);
            if (local.exists()) {
                return local;
            }
        }
        TLRPC.MessageMedia media = message.media;
        if (media != null && media.document != null) {
            return getPathToAttach(media.document, null, false, useFileDatabaseQueue);
        }
        if (media != null && media.photo != null) {
            return getPathToAttach(getClosestPhotoSizeWithSize(media.photo.sizes, AndroidUtilities.getPhotoSize(false), false, null, false),
                    null, false, useFileDatabaseQueue);
        }
        return new File("");
    }
}
