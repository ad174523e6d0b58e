package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Text a change inserted, shown on a light green background. */
public class DiffInsertSpan extends CharacterStyle {
    public static final int COLOR = 0x3340c060;

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = COLOR;
    }
}
