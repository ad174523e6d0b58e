package org.telegram.ui;

/** Kind 0: once the user (userId) is added to the chat of screen, the screen closes. */
public final class m10 implements Runnable {
    public final l40 screen;
    public final long userId;
    public final int kind;

    public m10(l40 screen, long userId, int kind) {
        this.screen = screen;
        this.userId = userId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!screen.isFinished) {
            screen.finishFragment();
        }
    }
}
