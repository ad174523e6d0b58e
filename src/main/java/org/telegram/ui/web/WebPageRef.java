package org.telegram.ui.web;

import org.telegram.tgnet.TLRPC;

/** The article a browser page was opened from, to go back to it. */
public class WebPageRef {
    public TLRPC.WebPage page;

    public WebPageRef(TLRPC.WebPage page) {
        this.page = page;
    }

    public TLRPC.WebPage getPage() {
        return page;
    }
}
