package org.telegram.ui.Components;

import android.text.style.CharacterStyle;

/** A pressed link in text: the span it stands for (i). */
public class i70 {
    public final CharacterStyle i;

    public i70(CharacterStyle span) {
        this.i = span;
    }
}
