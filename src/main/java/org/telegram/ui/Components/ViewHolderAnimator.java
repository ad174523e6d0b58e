package org.telegram.ui.Components;

import org.telegram.ui.ChatActivity;

/** The item animator of a chat's message list (owner's listView). */
public class ViewHolderAnimator {
    public final ChatActivity owner;

    public ViewHolderAnimator(ChatActivity owner) {
        this.owner = owner;
    }
}
