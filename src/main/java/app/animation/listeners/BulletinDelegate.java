package app.animation.listeners;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.Bulletin;

/**
 * Where a screen's bulletins show; kind picks the screen. Kind 1: above the join requests screen's
 * button bar (48dp buttons over 12dp of padding).
 */
public final class BulletinDelegate implements Bulletin.Delegate {
    public final int kind;

    public BulletinDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public int getBottomOffset() {
        return kind == 1 ? AndroidUtilities.dp(60) : 0;
    }
}
