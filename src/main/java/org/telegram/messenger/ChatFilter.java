package org.telegram.messenger;

/** A dialog folder filter (a user-made list of chats); pins inside it keep the filter's own limit. */
public class ChatFilter {
    public int id;
    public String name;
}
