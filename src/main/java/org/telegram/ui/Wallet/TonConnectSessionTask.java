package org.telegram.ui.Wallet;

import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * Kind 6, on the UI thread: a TON Connect session was set up with an app. Without an error it
 * joins (or replaces, by id) the connected apps and the sessions screen is told; an error goes to
 * the log.
 */
public final class TonConnectSessionTask implements Runnable {
    public final ObjectReader reader;
    public final TL_wallet.tonConnectSession session;
    public final String error;
    public final Object referrer;
    public final int kind;

    public TonConnectSessionTask(ObjectReader reader, TL_wallet.tonConnectSession session, String error, Object referrer, int kind) {
        this.reader = reader;
        this.session = session;
        this.error = error;
        this.referrer = referrer;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 6) {
            return;
        }
        if (error != null || session == null) {
            EngineHost.logError("tonConnect session: " + (error != null ? error : "no session"));
            return;
        }
        reader.sessions.removeIf(s -> s.id == session.id);
        reader.sessions.add(0, session);
        NotificationCenter.getInstance(reader.engine.currentAccount).postNotificationName(NotificationCenter.tonConnectSessionsUpdated);
    }
}
