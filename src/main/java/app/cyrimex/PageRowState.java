package app.cyrimex;

import org.telegram.tgnet.TLRPC;

/**
 * A media row's download or upload: its progress, and state 2 (done, with the resulting document)
 * or 3 (failed or cancelled).
 */
public final class PageRowState {
    public int state;
    public float progress;
    public TLRPC.Document document;
    public TLRPC.Document resultDocument;
}
