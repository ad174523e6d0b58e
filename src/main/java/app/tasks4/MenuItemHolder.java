package app.tasks4;

/**
 * Three values held together: an attach-menu button with its visibility and badge animators
 * (kind 18), the details of a server error: reason, fields and effective time (kind 4), or a
 * bitmap transform's cache (kind 30).
 */
public final class MenuItemHolder implements Computation {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public MenuItemHolder(Object first, Object second, Object third, boolean flag, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    /** A tasks store transaction: kind 0 acks the sent mutation (first the store, second its id, third the receipt). */
    public MenuItemHolder(OutboxStore store, String mutationId, OutboxStore receipt, int kind) {
        this(store, mutationId, receipt, false, kind);
    }

    @Override
    public Object run() {
        return OutboxStore.ackMutation((OutboxStore) first, (String) second, (OutboxStore) third);
    }

    /** Kind 0: one cached bitmap load, keyed by a uri, bytes or media metadata, and its result. */
    public android.net.Uri uri;
    public Object bytes;
    public Object result;

    public MenuItemHolder(Object key, Object result) {
        this(key, result, null, false, 0);
        if (key instanceof mediasource.MediaSource) {
            this.uri = ((mediasource.MediaSource) key).artworkUri;
            this.bytes = ((mediasource.MediaSource) key).artworkData;
        } else if (key instanceof android.net.Uri) {
            this.uri = (android.net.Uri) key;
        } else {
            this.bytes = key;
        }
        this.result = result;
    }

    /**
     * Kind 30: a cache of what the transform makes of each bitmap (a smaller copy, a colour), kept
     * while the bitmap lives; get makes it the first time.
     */
    public MenuItemHolder(app.drawing2.BitmapTransform transform) {
        this(transform, new java.util.WeakHashMap<android.graphics.Bitmap, Object>(), null, false, 30);
    }

    @SuppressWarnings("unchecked")
    public Object get(android.graphics.Bitmap bitmap) {
        java.util.WeakHashMap<android.graphics.Bitmap, Object> cache = (java.util.WeakHashMap<android.graphics.Bitmap, Object>) second;
        if (bitmap == null) {
            return ((app.drawing2.BitmapTransform) first).transform(null);
        }
        synchronized (cache) {
            Object value = cache.get(bitmap);
            if (value == null) {
                value = ((app.drawing2.BitmapTransform) first).transform(bitmap);
                cache.put(bitmap, value);
            }
            return value;
        }
    }

    /** A read QR code's details (built from its text and points), by key. */
    public java.util.EnumMap<com.google.zxing.ResultMetadataType, Object> metadata;

    public void putMetadata(com.google.zxing.ResultMetadataType type, Object value) {
        if (metadata == null) {
            metadata = new java.util.EnumMap<>(com.google.zxing.ResultMetadataType.class);
        }
        metadata.put(type, value);
    }
}
