package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

/**
 * Draws one image into a rectangle of its parent view, with rounded corners. An image is set as a
 * drawable or bitmap, or from a local file; until it is there, the thumb drawable shows.
 * Short names: y0 (setImageCoords), h (draw), J0 (setRoundRadius), f (onAttachedToWindow).
 */
public class ImageReceiver {
    private View parentView;
    private Drawable currentImage;
    private Drawable thumb;
    private float imageX, imageY, imageW, imageH;
    private int roundRadius;
    private boolean attached;
    private ImageSetListener delegate;
    private final RectF drawRect = new RectF();
    private final Path clipPath = new Path();
    private float alpha = 1f;
    public float currentAlpha = 1f;
    public boolean forcePreview;
    public boolean allowStartAnimation = true;
    /** The rotation (degrees) and mirroring (1 across, 2 upside down) that the image is drawn with. */
    private int orientation;
    private int invert;
    /** Counts image changes, so a background decode only shows its result while still current. */
    private int loadToken;

    public ImageReceiver() {
        this(null);
    }

    public ImageReceiver(View parent) {
        parentView = parent;
    }

    /** Short name of {@link #invalidate()}. */
    public void R() {
        invalidate();
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void setDelegate(ImageSetListener listener) {
        delegate = listener;
    }

    public void setImageCoords(float x, float y, float width, float height) {
        imageX = x;
        imageY = y;
        imageW = width;
        imageH = height;
    }

    public void y0(float x, float y, float width, float height) {
        setImageCoords(x, y, width, height);
    }

    public void setRoundRadius(int radius) {
        roundRadius = radius;
        invalidate();
    }

    /** The corner radius (E). */
    public int E() {
        return roundRadius;
    }

    /** Whether the image is drawn; O0 hides or shows it (the photo viewer hides a screen's avatar while open). */
    public boolean visible = true;

    public void O0(boolean visible, boolean invalidate) {
        this.visible = visible;
        if (invalidate) {
            invalidate();
        }
    }

    public void J0(int radius) {
        setRoundRadius(radius);
    }

    public void setAlpha(float value) {
        alpha = currentAlpha = value;
    }

    public void setImageBitmap(Drawable drawable) {
        loadToken++;
        currentImage = drawable;
        invalidate();
        if (delegate != null) {
            delegate.onImageSet(this, drawable != null, false, true);
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap == null ? null : new BitmapDrawable(ApplicationLoader.applicationContext.getResources(), bitmap));
    }

    /** Shows the image in the local file (decoded off the UI thread), the thumb until then. */
    public void setImage(File file, Drawable thumbDrawable) {
        thumb = thumbDrawable;
        currentImage = null;
        int token = ++loadToken;
        invalidate();
        if (file == null || !file.exists()) {
            return;
        }
        Utilities.globalQueue.postRunnable(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            AndroidUtilities.runOnUIThread(() -> {
                if (token == loadToken) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    /** Lets go of the images: the view it draws in is gone for good. */
    public void detach() {
        onDetachedFromWindow();
        clearImage();
    }

    /** The image when it is an animation, else null. */
    public org.telegram.ui.Components.AnimatedDrawable getAnimation() {
        return currentImage instanceof org.telegram.ui.Components.AnimatedDrawable ? (org.telegram.ui.Components.AnimatedDrawable) currentImage : null;
    }

    public void clearImage() {
        loadToken++;
        currentImage = null;
        thumb = null;
        invalidate();
    }

    public boolean hasImageSet() {
        return currentImage != null;
    }

    public boolean I() {
        return isImageLoaded();
    }

    public boolean isImageLoaded() {
        return currentImage != null;
    }

    public Drawable getDrawable() {
        return currentImage != null ? currentImage : thumb;
    }

    /** The current image's bitmap and drawable, or null while none is set. */
    public tb_2 p() {
        return currentImage == null ? null : new tb_2(getBitmap(), currentImage);
    }

    public Bitmap getBitmap() {
        return currentImage instanceof BitmapDrawable ? ((BitmapDrawable) currentImage).getBitmap() : null;
    }

    public boolean onAttachedToWindow() {
        attached = true;
        return currentImage != null;
    }

    public boolean f() {
        return onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        attached = false;
    }

    public float getCenterX() {
        return imageX + imageW / 2f;
    }

    public float getCenterY() {
        return imageY + imageH / 2f;
    }

    public float getImageX() {
        return imageX;
    }

    public float getImageY() {
        return imageY;
    }

    public float getImageWidth() {
        return imageW;
    }

    public float getImageHeight() {
        return imageH;
    }

    public float getDrawRight() {
        return imageX + imageW;
    }

    public float getDrawBottom() {
        return imageY + imageH;
    }

    public void startAnimation(boolean restart) {
    }

    /** Draws the image (or the thumb); false when there is nothing to draw. */
    public boolean draw(Canvas canvas, Object backgroundThreadDrawHolder) {
        Drawable drawable = getDrawable();
        if (!visible || drawable == null || imageW <= 0 || imageH <= 0) {
            return false;
        }
        drawable.setBounds((int) imageX, (int) imageY, (int) (imageX + imageW), (int) (imageY + imageH));
        drawable.setAlpha((int) (alpha * 255));
        int restore = canvas.save();
        if (orientation != 0 || invert != 0) {
            float cx = imageX + imageW / 2f;
            float cy = imageY + imageH / 2f;
            canvas.rotate(orientation, cx, cy);
            canvas.scale(invert == 1 ? -1f : 1f, invert == 2 ? -1f : 1f, cx, cy);
        }
        if (roundRadius > 0) {
            canvas.save();
            drawRect.set(imageX, imageY, imageX + imageW, imageY + imageH);
            clipPath.reset();
            clipPath.addRoundRect(drawRect, roundRadius, roundRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            drawable.draw(canvas);
            canvas.restore();
        } else {
            drawable.draw(canvas);
        }
        canvas.restoreToCount(restore);
        return drawable == currentImage;
    }

    public boolean draw(Canvas canvas) {
        return draw(canvas, null);
    }

    public boolean h(Canvas canvas, Object backgroundThreadDrawHolder) {
        return draw(canvas, backgroundThreadDrawHolder);
    }

    public void invalidate() {
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    /** Sets the rotation and mirroring the image is drawn with (G0); center is always kept. */
    public void G0(int orientation, int invert, boolean center) {
        this.orientation = orientation;
        this.invert = invert;
        invalidate();
    }

    /** Shows the image of the location (q0); the filters, extension and cache type do not change it. */
    public void q0(qb_2 imageLocation, String imageFilter, qb_2 thumbLocation, String thumbFilter, String ext, int cacheType) {
        setImage(imageLocation, null);
    }

    /** Shows the image of the location (s0), the thumb drawable until it is there. */
    public void s0(qb_2 imageLocation, String imageFilter, qb_2 thumbLocation, String thumbFilter, Drawable thumbDrawable, Object parentObject, int cacheType) {
        setImage(imageLocation, thumbDrawable);
    }

    /**
     * Shows the avatar of a user or chat (i0): the placeholder, since profile photos are not kept
     * on this device until downloaded.
     */
    public void i0(org.telegram.tgnet.TLObject userOrChat, Drawable placeholder, Object parentObject) {
        setImage((qb_2) null, placeholder);
    }

    /** Shows the image of the location (p0) of the given size, the thumb until it is there. */
    public void p0(qb_2 imageLocation, String imageFilter, Drawable thumb, long size, String ext, Object parentObject, int cacheType) {
        setImage(imageLocation, thumb);
    }

    /**
     * Shows the image that the location has on this device: a path (also "thumb://id:path" for a
     * gallery picture and "vthumb://id:path" for a frame of a gallery video) or a document's local
     * file. A location without a local file leaves the thumb.
     */
    /** The picture at the location, as loaders name it: filter, extension, parent and cache type are not used here. */
    public void setImage(qb_2 location, String filter, Drawable thumbDrawable, String ext, Object parentObject, int cacheType) {
        setImage(location, thumbDrawable);
    }

    public void setImageLocation(qb_2 location, String filter, Drawable thumbDrawable, String ext, long size) {
        setImage(location, thumbDrawable);
    }

    public void setImage(qb_2 location, Drawable thumbDrawable) {
        String path = location == null ? null : location.path != null ? location.path
                : location.document != null ? location.document.localPath : null;
        if (path != null && (path.startsWith("thumb://") || path.startsWith("vthumb://"))) {
            boolean video = path.startsWith("v");
            String rest = path.substring(path.indexOf("//") + 2);
            String file = rest.substring(rest.indexOf(':') + 1);
            if (video) {
                thumb = thumbDrawable;
                currentImage = null;
                int token = ++loadToken;
                invalidate();
                Utilities.globalQueue.postRunnable(() -> {
                    Bitmap frame = android.media.ThumbnailUtils.createVideoThumbnail(file, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
                    if (frame != null) {
                        AndroidUtilities.runOnUIThread(() -> {
                            if (token == loadToken) {
                                setImageBitmap(frame);
                            }
                        });
                    }
                });
                return;
            }
            path = file;
        }
        setImage(path == null ? null : new File(path), thumbDrawable);
    }
}
