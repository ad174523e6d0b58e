package org.telegram.messenger;

import android.graphics.Rect;
import android.text.Layout;

/** A blockquote of one text, with its credit under it; the layout draws its background (QuoteRange). */
public class QuoteBlock extends RichListCell {
    public QuoteBlock(MessageLayoutParams params, Rect padding, int maxWidth, CharSequence text, CharSequence credit, Layout.Alignment alignment) {
        super(params, padding, maxWidth, text, credit, alignment);
    }
}
