package app.vault;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen of the vault that lists chats; a chat of it is marked read or unread through TaskRunnable 0. */
public abstract class VaultActivity extends BaseFragment {
}
