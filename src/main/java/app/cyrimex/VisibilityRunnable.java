package app.cyrimex;

import org.telegram.ui.Components.PollOption;

public final class VisibilityRunnable implements Runnable {

    static final int HIDE = 0;

    public final EditorFragment owner;

    public final PollOption callback;

    public final int mode;

    public VisibilityRunnable(EditorFragment owner, PollOption callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Mode 0 (the menu's indent entry) moves the current list item one level in, any other mode
        // (outdent) one level out. Both paths then hide the popup menu.
        switch (mode) {
            case HIDE -> {
                owner.pageLayout.shiftListLevel(false);
                callback.hideMenu();
            }
            default -> {
                owner.pageLayout.shiftListLevel(true);
                callback.hideMenu();
            }
        }
    }
}
