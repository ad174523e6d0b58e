package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * The layer behind the card's content that the sticker editor adds: the selected style's pattern,
 * spreading out from where it was picked while the style changes, the previous one fading under it.
 */
public class TiltView extends View {
    public final WalletCardStickersView editor;

    public TiltView(WalletCardStickersView editor, Context context) {
        super(context);
        this.editor = editor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        WalletCardStickersView s = editor;
        if (!s.updateMatrices()) {
            return;
        }
        float radius = s.selectProgress >= 1f ? -1f : s.selectProgress * (float) Math.hypot(s.viewWidth, s.viewHeight);
        if (s.previousSelected != null && s.selectProgress < 1f) {
            s.drawPattern(canvas, s.previousSelected, 1f, radius, true);
        }
        if (s.selectedItem != null) {
            s.drawPattern(canvas, s.selectedItem, 1f, radius, false);
        }
    }
}
