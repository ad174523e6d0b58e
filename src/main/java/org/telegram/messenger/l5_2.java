package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;

/** Documents' placeholders. */
public class l5_2 {
    /**
     * The outline placeholder of a document that has an outline thumbnail (a size of type "j"),
     * in the theme colour at the alpha; null for others.
     */
    public static qy f(TLRPC.Document document, int colorKey, float alpha, Object resourcesProvider) {
        if (document == null) {
            return null;
        }
        for (TLRPC.PhotoSize size : document.thumbs) {
            if ("j".equals(size.type)) {
                return new qy(Theme.x0(null, colorKey, false), alpha);
            }
        }
        return null;
    }
}
