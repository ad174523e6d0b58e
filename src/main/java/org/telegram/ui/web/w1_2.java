package org.telegram.ui.web;

/** A page of the in-app browser kept in WebPageCache: its address and when it was last opened (a, ms). */
public class w1_2 {
    public final String url;
    public long a;

    public w1_2(String url, long lastOpened) {
        this.url = url;
        this.a = lastOpened;
    }
}
