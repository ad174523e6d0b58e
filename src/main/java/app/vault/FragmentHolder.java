package app.vault;

import org.telegram.ui.hx;

/** The chat list that the vault opens its hidden chats from (BackgroundTask 5). */
public final class FragmentHolder {
    public static volatile hx fragment;

    private FragmentHolder() {
    }
}
