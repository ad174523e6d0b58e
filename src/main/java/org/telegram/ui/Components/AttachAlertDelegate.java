package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/**
 * What the attach sheet tells the screen it was opened for: an action to broadcast, a send
 * button pressed with its options (7 and 8 send the picked photos), that it opened, whether the
 * screen is busy, and a user picked. The sheet (BotAttachView) holds it as its delegate.
 */
public interface AttachAlertDelegate extends BotAttachView.ChatAttachViewDelegate {
    void onAction(AttachAction action);

    void onButtonPressed(int button, boolean notify, boolean forceDocument, int scheduleDate, int ttl, long effectId,
                         boolean invertMedia, boolean asset, long suggestedStars);

    void onOpened();

    boolean isBusy();

    void onUserSelected(TLRPC.User user);
}
