package app.animation.listeners;

import org.telegram.ui.Components.Bulletin;

/** What a screen's bulletins tell it as they show and hide; kind picks the screen. */
public final class BulletinDelegate implements Bulletin.Delegate {
    public final int kind;

    public BulletinDelegate(int kind) {
        this.kind = kind;
    }
}
