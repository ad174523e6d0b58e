/*
 * Checks OnlineStatusRunnable against an AccountHubFacade for account 0. It removes local messages
 * by id, announcing each change through the facade's notification center, and it records an online
 * time from another device.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class OnlineStatusRunnableTest {
    /**
     * Builds a message with the given id and dialog.
     */
    private static MessageObject local(int id, long dialogId) {
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = id;
        message.dialog_id = dialogId;
        return new MessageObject(0, message, false);
    }

    @Test
    public void aLocalMessageIsRemovedByItsAbsoluteIdAndChangesAreAnnounced() {
        AccountHubFacade facade = new AccountHubFacade(0);
        facade.addLocalMessage(local(-5, 77));
        facade.addLocalMessage(local(6, 77));
        ArrayList<Object> posted = new ArrayList<>();
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> posted.add(args[0]);
        facade.getNotificationCenter().addObserver(observer, AccountHubFacade.localMessagesChanged);

        // 5 matches the stored -5 by absolute value and 6 matches 6, so both messages are removed.
        new OnlineStatusRunnable(facade, 5, 5).run();
        new OnlineStatusRunnable(facade, 6, 6).run();

        assertEquals(0, facade.messages.size());
        // The dialog's entry is dropped once its last message is removed.
        assertNull(facade.messagesByDialog.get(77));
        // There is one localMessagesChanged post per removed message.
        assertEquals(2, posted.size());
        facade.getNotificationCenter().removeObserver(observer, AccountHubFacade.localMessagesChanged);
    }

    @Test
    public void otherDevicesSetTheLastOnlineTime() {
        AccountHubFacade facade = new AccountHubFacade(0);
        // Here the two numbers differ, whereas the removal runs pass equal ones.
        new OnlineStatusRunnable(facade, 1700000000, 7).run();
        assertEquals(1700000000, facade.lastOnlineFromOtherDevice);
    }
}
