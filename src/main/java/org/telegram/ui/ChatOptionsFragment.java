package org.telegram.ui;

import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * A chat's options screen (dialogId): a header, a divider and a footer with the options. A hidden
 * chat (settings) or a locked one shows only the header.
 */
public class ChatOptionsFragment extends BaseFragment {
    /** The chat's settings: whether it is hidden. */
    public static class Settings {
        public boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }

    public final long dialogId;
    public final Settings settings = new Settings();
    public View headerView;
    public View footerView;
    /** The footer's space at each side, in pixels. */
    public int sidePadding;

    public ChatOptionsFragment(long dialogId) {
        this.dialogId = dialogId;
    }
}
