package org.telegram.ui.Components;

import java.util.ArrayList;

/** Told by the attach sheet which messages (with their documents) were picked. */
public interface AttachDocumentDelegate {
    void onMessagesSelected(ArrayList entries, CharSequence caption, boolean send, int mode, int ttl, long replyId, boolean grouped, long peerId);
}
