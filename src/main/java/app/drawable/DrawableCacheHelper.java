/*
 * Reduces a Drawable to a RectPainter and derives integer keys from painters. resolve maps colors
 * and negative-q z90 drawables to the shared ColorPainter and bitmaps to the shared BitmapPainter
 * through bitmapCache. It unwraps jn holders recursively and renders any other non-null drawable
 * into a 120x120 bitmap. idOf and sizeOf return a color directly or look up the painter's bitmap
 * in idCache or sizeCache. resolve returns the same two painter objects on every call, so one
 * result is overwritten by the next call.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.tasks4.MenuItemHolder;

import app.chatinfo.MultiModeCallback;

import org.telegram.ui.Components.z90;
import org.telegram.ui.jn;

import drawing.BitmapPainter;
import drawing.ColorPainter;
import drawing.DelegatingPainter;
import drawing.RectPainter;

public final class DrawableCacheHelper {
    public final ColorPainter colorKeys;
    public final BitmapPainter bitmapKeys;
    public final MenuItemHolder sizeCache;
    public static final Rect tempRect;
    public final MenuItemHolder idCache;
    public final MenuItemHolder bitmapCache;

    /**
     * Follows nested DelegatingPainter wrappers until a color or bitmap painter is reached; any
     * other painter yields 0.
     */
    public final int idOf(RectPainter painter) {
        if (painter instanceof ColorPainter) {
            return ((ColorPainter) painter).color;
        } else if (painter instanceof BitmapPainter) {
            Bitmap bitmap = ((BitmapPainter) painter).bitmap;
            return (Integer) this.idCache.get(bitmap);
        } else if (painter instanceof DelegatingPainter) {
            return idOf(((DelegatingPainter) painter).delegate);
        } else
            return 0;
    }

    /**
     * Same dispatch as idOf, but bitmaps are looked up in sizeCache.
     */
    public final int sizeOf(RectPainter painter) {
        if (painter instanceof ColorPainter) {
            return ((ColorPainter) painter).color;
        } else if (painter instanceof BitmapPainter) {
            Bitmap bitmap = ((BitmapPainter) painter).bitmap;
            return (Integer) this.sizeCache.get(bitmap);
        } else if (painter instanceof DelegatingPainter) {
            return sizeOf(((DelegatingPainter) painter).delegate);
        } else
            return 0;
    }

    public final RectPainter resolve(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            this.colorKeys.setColor(((ColorDrawable) drawable).getColor());
            return colorKeys;
        } else if (drawable instanceof z90) {
            z90 wallpaperView = (z90) drawable;
            // A negative q selects opaque black (0xFF000000) instead of the bitmap in k.
            if (wallpaperView.q < 0) {
                this.colorKeys.setColor(0xFF000000);
                return colorKeys;
            } else {
                this.bitmapKeys.setBitmap(wallpaperView.k);
                return bitmapKeys;
            }
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The drawable's own bitmap is not handed out; bitmapKeys receives whatever
            // bitmapCache.get returns for it.
            this.bitmapKeys.setBitmap((Bitmap) this.bitmapCache.get(bitmap));
            return bitmapKeys;
        } else if (drawable instanceof jn) {
            final jn wallpaperHolder = (jn) drawable;
            // c(false) yields the inner drawable, which goes through the same rules, so a holder
            // around a ColorDrawable still resolves to the color painter.
            final Drawable wallpaperView = wallpaperHolder.c(false);
            return resolve(wallpaperView);
        } else if (drawable != null) {
            // Render any other drawable into an offscreen bitmap
            final float width = 120;
            // 120 / 1.0 gives a 120x120 bitmap. The drawable is laid out at 120x160, so the canvas
            // scale below is (1, 120/160 = 0.75).
            final float scaled = width / 1.0F;
            final int bitmapWidth = Math.round(scaled);
            final int bitmapHeight = Math.round(scaled);
            Bitmap current = this.bitmapKeys.renderBitmap;
            // An existing render bitmap is reused, cleared to transparent, only if it is
            // unrecycled and exactly 120x120. Otherwise a new ARGB_8888 bitmap is allocated.
            if (current != null && !current.isRecycled() && this.bitmapKeys.renderBitmap.getWidth() == bitmapHeight
                    && this.bitmapKeys.renderBitmap.getHeight() == bitmapHeight) {
                this.bitmapKeys.renderBitmap.eraseColor(0);
            } else {
                this.bitmapKeys.renderBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(this.bitmapKeys.renderBitmap);
            canvas.scale(bitmapWidth / width, bitmapHeight / (float) 160);
            Rect bounds = drawable.getBounds();
            // tempRect is static, so the caller's bounds are saved in one rect shared by every
            // instance. They are restored right after drawing so the drawable keeps its own
            // layout.
            Rect savedBounds = tempRect;
            savedBounds.set(bounds);
            drawable.setBounds(0, 0, 120, 160);
            drawable.draw(canvas);
            drawable.setBounds(savedBounds);
            this.bitmapKeys.setBitmap(this.bitmapKeys.renderBitmap);
            this.bitmapKeys.renderBitmap = null;
            // The freshly rendered bitmap passes through bitmapCache as a BitmapDrawable's would.
            // renderBitmap was set to null just before, so the next fallback call finds no bitmap
            // to reuse.
            this.bitmapKeys.setBitmap((Bitmap) this.bitmapCache.get(this.bitmapKeys.bitmap));
        }
        return bitmapKeys;
    }

    static {
        tempRect = new Rect();
    }

    public DrawableCacheHelper() {
        this.colorKeys = new ColorPainter();
        this.bitmapKeys = new BitmapPainter();
        this.bitmapCache = new MenuItemHolder(new MultiModeCallback(10));
        this.idCache = new MenuItemHolder(new MultiModeCallback(11));
        this.sizeCache = new MenuItemHolder(new MultiModeCallback(12));
    }
}
