package org.telegram.ui;

import org.telegram.tgnet.tl.TL_iv;

/** Kinds of page blocks as the article and rich-message layouts group them. */
public final class ArticleBlocks {
    private ArticleBlocks() {
    }

    /** A heading of any level (1-6): a text block laid out with its heading style. */
    public static boolean isKicker(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockHeading1
                || block instanceof TL_iv.pageBlockHeading2
                || block instanceof TL_iv.pageBlockHeading3
                || block instanceof TL_iv.pageBlockHeading4
                || block instanceof TL_iv.pageBlockHeading5
                || block instanceof TL_iv.pageBlockHeading6;
    }
}
