/*
 * A Predicate that matches TON Connect sessions against a fixed target session by comparing ids
 * with ==. Match kinds 0, 1 and any other value all perform the same comparison. Every object
 * passed to test must be a tonConnectSession, or the cast throws.
 */
package org.telegram.ui.Wallet;

import java.util.function.Predicate;

import org.telegram.tgnet.tl.TL_wallet;

public final class SessionIdMatcher implements Predicate {
    public final TL_wallet.tonConnectSession targetSession;
    public final int matchKind;

    public SessionIdMatcher(TL_wallet.tonConnectSession id, int kind) {
        this.matchKind = kind;
        this.targetSession = id;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.matchKind) {
            case 0:
            default:
                final TL_wallet.tonConnectSession session = (TL_wallet.tonConnectSession) object;
                return session.id == targetSession.id;
            case 1:
                final TL_wallet.tonConnectSession session2 = (TL_wallet.tonConnectSession) object;
                return session2.id == targetSession.id;
        }
    }
}
