package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Styles text with a {@link TextStyleRun}: a hidden (spoiler) run is drawn transparent. */
public class TextStyleSpan extends CharacterStyle {
    public final TextStyleRun run;
    public final int kind;

    public TextStyleSpan(TextStyleRun run, int kind) {
        this.run = run;
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if ((run.flags & TextStyleRun.FLAG_SPOILER) != 0) {
            paint.setColor(0);
        }
    }
}
