/*
 * Request callback that routes a network response for one of two kinds of owner. With the first
 * constructor, the owner is a VoIPService and mode 0 or 1 forwards the captured id, set, counter,
 * value and text, plus the response and error, to a batch handler on VoIPService. The second
 * constructor sets mode 2 with a MessagesController owner; run() then posts a PendingActionTask to
 * the UI thread instead. The fields are typed Object so both shapes share storage, and run() casts
 * them back according to mode.
 */
package org.telegram.messenger.voip;

import app.autolink.PendingActionTask;
import collection.ChatMessagesMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.RequestOwner;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class VoipRequestDelegate implements RequestDelegate {
    public final long id;
    public final String text;
    public final Object items;
    public final Object extra;
    public final int value;
    public final int mode;
    public final RequestOwner owner;

    /**
     * Use mode 0 or 1 here. Any other value falls to the default branch of run(), which expects an
     * MessagesController owner, a HashMap and a ChatMessagesMap.
     */
    public VoipRequestDelegate(VoIPService service, long id, HashSet ids, AtomicInteger counter, int value, String text, int mode) {
        this.mode = mode;
        this.owner = service;
        this.id = id;
        this.items = ids;
        this.extra = counter;
        this.text = text;
        this.value = value;
    }

    /**
     * Mode is always 2 here, so run() takes the default branch, and every cast there matches the
     * types passed in.
     */
    public VoipRequestDelegate(MessagesController accountHub, HashMap map, String text, ChatMessagesMap messagesMap, long id, int value) {
        this.mode = 2;
        this.owner = accountHub;
        this.items = map;
        this.text = text;
        this.extra = messagesMap;
        this.id = id;
        this.value = value;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (this.mode) {
            case 0:
                VoIPService.onBatchResponse((VoIPService) this.owner, this.id, (HashSet) this.items, (AtomicInteger) this.extra, this.value, this.text, response, error);
                return;
            case 1:
                VoIPService.onBatchFollowUpResponse((VoIPService) this.owner, this.id, (HashSet) this.items, (AtomicInteger) this.extra, this.value, this.text, response, error);
                return;
            default:
                // Modes 0 and 1 call VoIPService directly on whatever thread delivers the
                // response, while this branch posts its work to the UI thread. The error argument
                // is not passed on.
                AndroidUtilities.runOnUIThread(new PendingActionTask((MessagesController) this.owner, (HashMap) this.items, this.text, response, (ChatMessagesMap) this.extra, this.id, this.value));
                return;
        }
    }
}
