package org.telegram.ui.Components;

/** A queued search of a picker's searcher: it counts only while its id is still the latest (kind 0). */
public class oi implements Runnable {
    public final pi_2 searcher;
    public final String text;
    public final int requestId;
    public final int kind;

    public oi(pi_2 searcher, String text, int requestId, int kind) {
        this.searcher = searcher;
        this.text = text;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (searcher.h == requestId) {
            searcher.query = text;
            if (searcher.f == this) {
                searcher.f = null;
            }
        }
    }
}
