package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** The image loader's helpers that work on messages. */
public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    /**
     * Moves a message's inline thumbnail bytes into the cache. The app's TL model carries no
     * inline thumbnails (its photo sizes only name remote files), so a message has none to move.
     */
    public static void saveMessageThumbs(TLRPC.Message message) {
    }

    private static final ImageLoaderHelper instance = new ImageLoaderHelper();

    /**
     * Lets the image cached under oldKey be found under newKey (a photo that got its server
     * location). Images are decoded from their files here and kept in no memory cache, so the
     * file, once renamed, is all there is to move.
     */
    public void replaceImageInCache(String oldKey, String newKey, Object location) {
    }

    /** Download progress (0 to 1) by file name, while a file loads. */
    public final java.util.concurrent.ConcurrentHashMap<String, Float> fileProgress = new java.util.concurrent.ConcurrentHashMap<>();

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    /** The progress of the file's download, or null when it is not loading. */
    public Float getFileProgress(String fileName) {
        return fileName == null ? null : fileProgress.get(fileName);
    }

    /**
     * The placeholder shown until an image of the sizes loads: the smallest of them whose file is
     * already on disk, or null.
     */
    public static android.graphics.drawable.Drawable getImageKey(java.util.ArrayList<TLRPC.PhotoSize> sizes) {
        if (sizes == null) {
            return null;
        }
        TLRPC.PhotoSize best = null;
        java.io.File bestFile = null;
        for (TLRPC.PhotoSize size : sizes) {
            if (size == null || size.location == null) {
                continue;
            }
            java.io.File file = FileLoader.getPathToAttach(size, null, true, true);
            if (file != null && file.exists() && (best == null || (long) size.w * size.h < (long) best.w * best.h)) {
                best = size;
                bestFile = file;
            }
        }
        if (bestFile == null) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(bestFile.getAbsolutePath());
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(null, bitmap);
    }

    /**
     * The image at path (or uri when path is null) decoded at most maxWidth x maxHeight: sampled
     * down by powers of two, then scaled to fit (useMaxScale: the larger side fits, else the
     * smaller one). Null when it cannot be read.
     */
    public static android.graphics.Bitmap loadBitmap(String path, android.net.Uri uri, float maxWidth, float maxHeight, boolean useMaxScale) {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            if (path != null) {
                android.graphics.BitmapFactory.decodeFile(path, bounds);
            } else if (uri != null) {
                try (java.io.InputStream in = ApplicationLoader.applicationContext.getContentResolver().openInputStream(uri)) {
                    android.graphics.BitmapFactory.decodeStream(in, null, bounds);
                }
            } else {
                return null;
            }
            float scaleW = bounds.outWidth / maxWidth;
            float scaleH = bounds.outHeight / maxHeight;
            float scale = useMaxScale ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inSampleSize = 1;
            while (options.inSampleSize * 2 <= scale) {
                options.inSampleSize *= 2;
            }
            android.graphics.Bitmap bitmap;
            if (path != null) {
                bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
            } else {
                try (java.io.InputStream in = ApplicationLoader.applicationContext.getContentResolver().openInputStream(uri)) {
                    bitmap = android.graphics.BitmapFactory.decodeStream(in, null, options);
                }
            }
            if (bitmap == null) {
                return null;
            }
            float fit = useMaxScale ? Math.max(bitmap.getWidth() / maxWidth, bitmap.getHeight() / maxHeight)
                    : Math.min(bitmap.getWidth() / maxWidth, bitmap.getHeight() / maxHeight);
            if (fit > 1f) {
                android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / fit), (int) (bitmap.getHeight() / fit), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            return bitmap;
        } catch (Exception e) {
            FileLog.e(e);
            return null;
        }
    }
}
