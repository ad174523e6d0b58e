package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * An entity of rich text that opens on tap (hashtag, cashtag, mention, TON address, bank card):
 * its text is what a tap hands on, and style carries the message entity it stands for.
 */
public class TextEntitySpan extends URLSpan {
    public final StyleInfo style;

    public TextEntitySpan(String text, StyleInfo style) {
        super(text);
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
