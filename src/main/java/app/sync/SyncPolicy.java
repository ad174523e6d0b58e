package app.sync;

import app.drawing.ChatThemeView;
import app.drawing.ShareLinkFragment;

/** A screen's listener; kind picks the screen. Kind 10: a share link screen moves its emoji panel with the card. */
public final class SyncPolicy implements ChatThemeView.HeaderListener {
    public final Object owner;
    public final int kind;

    public SyncPolicy(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onHeaderChanged(float translationY, float alpha, boolean visible) {
        if (kind == 10) {
            ((ShareLinkFragment) owner).updateHeader(translationY, alpha, visible);
        }
    }
}
