package org.telegram.ui.Components;

import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A chat shown as a preview (in a popup, say): chat is what the preview shows and where. */
public class ChatPreviewHost {
    /** The previewed chat: its account, colours and the frame its content is laid out in. */
    public static class Preview {
        public final int account;
        public final ThemeResourceProvider resourcesProvider;
        public final FrameLayout contentView;

        public Preview(int account, ThemeResourceProvider resourcesProvider, FrameLayout contentView) {
            this.account = account;
            this.resourcesProvider = resourcesProvider;
            this.contentView = contentView;
        }
    }

    public final Preview chat;

    public ChatPreviewHost(Preview chat) {
        this.chat = chat;
    }
}
