package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link in rich text: opens its URL on tap and is drawn in the link colour, without an underline. */
public class UrlStyleSpan extends URLSpan {
    public final StyleInfo style;

    public UrlStyleSpan(String url, StyleInfo style) {
        super(url);
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(style != null && (style.flags & 0x10) != 0);
    }
}
