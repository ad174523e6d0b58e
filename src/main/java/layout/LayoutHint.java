package layout;

import org.telegram.messenger.NotificationCenter;

/** Asks every screen to redraw the parts named by the update mask, as after a message-look setting. */
public final class LayoutHint implements Runnable {
    public final int mask;

    public LayoutHint(int mask) {
        this.mask = mask;
    }

    @Override
    public void run() {
        for (int account = 0; account < 4; account++) {
            NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.updateInterfaces, mask);
        }
    }
}
