package org.telegram.ui;

/** A link that opens the profile of the user (id) over the chat screen it was shown in. */
public final class ProfileLinkAction implements Runnable {
    public final long id;
    public final ChatActivity fragment;

    public ProfileLinkAction(long id, ChatActivity fragment) {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.presentFragment(ProfileActivity.C4(id));
    }
}
