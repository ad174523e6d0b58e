package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

/**
 * The layer behind the card's content that the sticker editor adds: it draws as the editor's
 * TransitionDrawView (the selected style's pattern, spreading out from where it was picked while
 * the style changes, the previous one fading under it). As a tilting card (cardView with its glare
 * and shadow), it follows the device's tilt each frame while tiltEnabled (DispatchRunnable kind 0):
 * the offset from level, at most 15°, eased.
 */
public class TiltView extends TransitionDrawView {
    public final DimensUtils tiltState = new DimensUtils();
    public boolean tiltEnabled;
    public float targetOffsetX;
    public float smoothOffsetX;
    public float smoothOffsetY;
    /** Degrees of turn per degree of tilt, and where the card rests (baseX + extraX, baseY). */
    public float offsetScale = 1F;
    public float baseX;
    public float extraX;
    public float baseY;
    public View cardView;
    public View glareView;
    public View shadowView;

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Turns the card by x (about its vertical axis) and y degrees; the glare slides with it, the shadow the other way. */
    public void applyOffset(float x, float y) {
        if (cardView == null) {
            return;
        }
        cardView.setRotationY(x);
        cardView.setRotationX(-y);
        if (glareView != null) {
            glareView.setTranslationX(x * 4F);
            glareView.setTranslationY(y * 4F);
        }
        if (shadowView != null) {
            shadowView.setTranslationX(-x * 0.6F);
            shadowView.setTranslationY(-y * 0.6F);
        }
    }

    public TiltView(WalletCardStickersView editor, Context context) {
        super(editor, context);
    }
}
