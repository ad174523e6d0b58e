package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_iv;

/** Marks a built text with the rich-text node it was built from and the style flags it got. */
public final class RichTextSpan {
    public final TL_iv.RichText richText;
    public final int styleFlags;

    public RichTextSpan(TL_iv.RichText richText, int styleFlags) {
        this.richText = richText;
        this.styleFlags = styleFlags;
    }
}
