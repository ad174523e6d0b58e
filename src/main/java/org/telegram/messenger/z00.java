package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Told of a sticker picked from a panel: its parent object, the document, and whether it is shown large. */
public interface z00 {
    void l(Object parentObject, TLRPC.Document document, Boolean large);
}
