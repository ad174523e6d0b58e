package org.telegram.messenger;

/** Kind 0 (on the notifications queue): the chat on screen changed (0 when none is shown). */
public final class yr implements Runnable {
    public final NotificationsController controller;
    public final long dialogId;
    public final long topicId;
    public final int kind;

    public yr(NotificationsController controller, long dialogId, long topicId, int kind) {
        this.controller = controller;
        this.dialogId = dialogId;
        this.topicId = topicId;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.setOpenedDialogId(dialogId, topicId);
    }
}
