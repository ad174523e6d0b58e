package org.telegram.ui.Cells;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Keeps the source of a formula on the character that shows it, so copied text gives the source back. */
public class LatexSourceSpan extends CharacterStyle {
    public final String source;

    public LatexSourceSpan(String source) {
        this.source = source;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
    }
}
