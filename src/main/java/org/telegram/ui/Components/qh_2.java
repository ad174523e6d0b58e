package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/**
 * {@link AttachAlertDelegate} under its short names: a0 broadcasts an action, g0 busy, J0 opened,
 * j1 a send button pressed, U0 a user picked. The readable names hand on to them.
 */
public interface qh_2 extends AttachAlertDelegate {
    void a0(cg_2 action);

    boolean g0();

    void J0();

    void j1(int button, boolean notify, boolean forceDocument, int scheduleDate, int ttl, long effectId,
            boolean invertMedia, boolean asset, long suggestedStars);

    void U0(TLRPC.User user);

    @Override
    default void onAction(AttachAction action) {
        a0(action instanceof cg_2 ? (cg_2) action : new cg_2(action.id, action.args));
    }

    @Override
    default void onButtonPressed(int button, boolean notify, boolean forceDocument, int scheduleDate, int ttl, long effectId,
                                 boolean invertMedia, boolean asset, long suggestedStars) {
        j1(button, notify, forceDocument, scheduleDate, ttl, effectId, invertMedia, asset, suggestedStars);
    }

    @Override
    default void onOpened() {
        J0();
    }

    @Override
    default boolean isBusy() {
        return g0();
    }

    @Override
    default void onUserSelected(TLRPC.User user) {
        U0(user);
    }
}
