package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A piece of text that the amount field draws over itself while its host animates (the text that
 * is leaving); bold pieces are drawn at the fraction's smaller size.
 */
public final class TextSegment {
    /** Draws the text at x on the baseline, with the field's paint sized for the piece. */
    public interface Drawer {
        void draw(Canvas canvas, Paint paint, String text, float x, float baseline);
    }

    public final boolean bold;
    public final String text;
    public final Drawer drawer;

    public TextSegment(boolean bold, String text, Drawer drawer) {
        this.bold = bold;
        this.text = text;
        this.drawer = drawer;
    }
}
