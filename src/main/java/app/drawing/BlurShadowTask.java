/*
 * Builds the shadow bitmap for a ChatThemeView, or passes a blur value to it, depending on mode.
 * In mode 0 a blurred rounded-rectangle alpha mask is made once and stored in ChatThemeView's
 * static fields under the class lock. ChatThemeView.blurPixels then turns that mask into ARGB
 * pixels for this task's value. The bitmap and pixel array go back through a BlurResultTask posted
 * to the UI thread. Any other mode calls applyBlurValue directly.
 */
package app.drawing;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.telegram.ui.ActionBar.ViewLayoutUtils;

import java.nio.ByteBuffer;

import org.telegram.messenger.AndroidUtilities;

public final class BlurShadowTask implements Runnable {

    public final ChatThemeView chatView;

    /**
     * Passed unchanged to blurPixels and BlurResultTask in mode 0, or to applyBlurValue in every
     * other mode.
     */
    public final int value;

    /**
     * 0 builds the bitmap; every other value, 1 included, only applies value.
     */
    public final int mode;

    public BlurShadowTask(ChatThemeView view, int value, int mode) {
        this.mode = mode;
        this.chatView = view;
        this.value = value;
    }

    @Override
    public final void run() {
        switch(mode) {
            case 0:
                byte[] maskRaw;
                // The blurred rounded-rect alpha mask is built once and shared by all views.
                synchronized (ChatThemeView.class) {
                    if (ChatThemeView.blurCache != null) {
                        maskRaw = ChatThemeView.blurCache;
                    } else {
                        float blurScale = 0.5f;
                        float blurSigma = ViewLayoutUtils.computeClampedRatio(AndroidUtilities.dp(24), 0.57735f, 0.5f, 4);
                        float maxCornerRadius = AndroidUtilities.dp(30) / 4.0f;
                        // Three sigmas of margin around the shape leave room for the blur tail; a
                        // sigma of 4 gives 12.
                        int blurSize = (int) Math.ceil(3 * blurSigma);
                        int blurOffset = blurSize + (int) Math.ceil(maxCornerRadius) + 1;
                        // With blurSize 12 and a corner radius of 7.5 (dp(30) at density 1),
                        // blurOffset is 12 + 8 + 1 = 21 and size is 44, so the rectangle spans 12
                        // to 32 on both axes.
                        int size = blurOffset * 2 + 2;
                        Bitmap bitmap1 = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setMaskFilter(new BlurMaskFilter(org.telegram.ui.ActionBar.c_2.v(blurSigma, blurScale, 0.57735f, 0.1f), BlurMaskFilter.Blur.NORMAL));
                        Canvas canvas = new Canvas(bitmap1);
                        canvas.drawRoundRect(blurSize, blurSize, size - blurSize, size - blurSize, maxCornerRadius, maxCornerRadius, paint);
                        // Only the alpha channel is kept, so the ARGB source can be recycled at
                        // once.
                        Bitmap alpha = bitmap1.extractAlpha();
                        bitmap1.recycle();
                        // The alpha bitmap's row bytes can exceed size because of padding. Pixels
                        // are therefore copied into a padded buffer, then packed row by row into
                        // maskRaw, giving exactly size*size bytes.
                        int srcStride = alpha.getRowBytes();
                        byte[] src = new byte[srcStride * size];
                        maskRaw = new byte[size * size];
                        alpha.copyPixelsToBuffer(ByteBuffer.wrap(src));
                        alpha.recycle();
                        for (int row = 0; row < size; row++) System.arraycopy(src, row * srcStride, maskRaw, row * size, size);
                        // Set inside the same lock as the mask. blurOffset receives the blur
                        // margin and blurInset the full offset including the corner radius.
                        ChatThemeView.blurSize = size;
                        ChatThemeView.blurOffset = blurSize;
                        ChatThemeView.blurInset = blurOffset;
                        ChatThemeView.blurCache = maskRaw;
                    }
                }
                byte[] array = maskRaw;
                // Read outside the lock; it was written together with blurCache, so it matches the
                // mask.
                int size1 = ChatThemeView.blurSize;
                Bitmap bitmap = Bitmap.createBitmap(size1, size1, Bitmap.Config.ARGB_8888);
                int[] rgbxPixels = new int[size1 * size1];
                // Each task makes its own bitmap and pixel array; only the mask is shared.
                ChatThemeView.blurPixels(rgbxPixels, array, this.value);
                bitmap.setPixels(rgbxPixels, 0, size1, 0, 0, size1, size1);
                bitmap.prepareToDraw();
                AndroidUtilities.runOnUIThread(new BlurResultTask(this.chatView, bitmap, rgbxPixels, this.value, 1));
                break;
            case 1:
                this.chatView.applyBlurValue(this.value);
                break;
            default:
                this.chatView.applyBlurValue(this.value);
                break;
        }
    }
}
