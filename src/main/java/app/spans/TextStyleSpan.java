package app.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A code highlighter's style on a run of text: its colour, and whether it is bold or italic. */
public class TextStyleSpan extends CharacterStyle {
    public final int color;
    public final boolean bold;
    public final boolean italic;

    public TextStyleSpan(int color, boolean bold, boolean italic) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setFakeBoldText(bold);
        paint.setTextSkewX(italic ? -0.25f : 0.0f);
    }
}
