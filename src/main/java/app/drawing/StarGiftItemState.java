/*
 * Mutable holder for one star gift item: its ids, images and bitmaps, documents, the unique gift
 * object, a callback and frame counters. PathBitmapTask delivers its rendered bitmap together with
 * an instance of this type as the target. The constructor sets frame, animFrame and lastFrame to
 * -1 so they start apart from any index 0 or above; every other field starts at Java defaults.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.messenger.ImageReceiver;

public final class StarGiftItemState {
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so both paints smooth scaled bitmaps.
     */
    public final Paint clipPaint = new Paint(2);
    public final Paint bitmapPaint = new Paint(2);

    public int state;
    public boolean selected;
    public long giftId;
    public long ownerId;
    public int index;
    public long[] idsArray;
    public long[] timesArray;
    public boolean[] flagsArray;

    public Drawable[] drawables;
    public ImageReceiver primaryImage;
    public ImageReceiver secondaryImage;
    public Bitmap mainBitmap;
    public Bitmap overlayBitmap;
    public Bitmap thumb;

    public long lastUpdate;
    public PorterDuffColorFilter colorFilter;

    public Bitmap bitmapA;
    public Bitmap bitmapB;
    public Bitmap bitmapC;
    public Bitmap bitmapD;

    public TLRPC.Document document;
    public int width;
    public int height;
    public TLRPC.Document previewDocument;
    public TL_stars.TL_starGiftUnique starGift;

    public int frame;
    public int radius;
    public ApiException callback;
    public boolean loaded;

    public int animFrame;
    public int lastFrame;

    public StarGiftItemState() {
        frame = -1;
        animFrame = -1;
        lastFrame = -1;
    }
}
