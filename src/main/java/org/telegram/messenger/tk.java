package org.telegram.messenger;

/** After a dialog's stored mentions were read (short name): the screens are told to redraw it. */
public final class tk implements Runnable {
    public final MessagesController controller;
    public final long dialogId;

    public tk(MessagesController controller, long dialogId) {
        this.controller = controller;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        NotificationCenter.getInstance(controller.currentAccount).postNotificationName(NotificationCenter.updateInterfaces, MessagesController.UPDATE_MASK_ALL);
    }
}
