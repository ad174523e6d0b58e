package app.tasks3;

import org.telegram.tgnet.TLRPC;

/**
 * A row of the story privacy selector. viewType 3: an audience type (type 1 close friends, 2
 * contacts, 3 selected people, 4 another list; 0 everyone), the peer row, or a chat or user;
 * 7: a switch (optionId 0 screenshots, 1 keep in profile, 2 sharing); 9: an action (actionId 0
 * settings, 1 albums, 5 live stream URL, 6 hide the live hint).
 */
public final class ListItem {
    public final int viewType;
    public boolean isPeerRow;
    public int type;
    public TLRPC.Chat chat;
    public TLRPC.User user;
    public boolean checked;
    public int optionId;
    public int actionId;

    public ListItem(int viewType) {
        this.viewType = viewType;
    }

    public static ListItem ofType(int type) {
        ListItem item = new ListItem(3);
        item.type = type;
        return item;
    }

    public static ListItem ofChat(TLRPC.Chat chat) {
        ListItem item = new ListItem(3);
        item.chat = chat;
        return item;
    }

    public static ListItem ofUser(TLRPC.User user) {
        ListItem item = new ListItem(3);
        item.user = user;
        return item;
    }

    public static ListItem option(int optionId, boolean checked) {
        ListItem item = new ListItem(7);
        item.optionId = optionId;
        item.checked = checked;
        return item;
    }

    public static ListItem action(int actionId) {
        ListItem item = new ListItem(9);
        item.actionId = actionId;
        return item;
    }
}
