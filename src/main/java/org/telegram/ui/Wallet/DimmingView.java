package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/** The wallet card dialog's backdrop: the screen below, blurred (the dialog's blurBitmap), or a dim while there is none. */
public final class DimmingView extends View {
    public final WalletCardDialog dialog;
    private final Rect dst = new Rect();

    public DimmingView(WalletCardDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = dialog.blurBitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, dst, dialog.bitmapPaint);
        } else {
            canvas.drawColor(0x66000000);
        }
    }
}
