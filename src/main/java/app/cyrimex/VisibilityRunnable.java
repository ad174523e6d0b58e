package app.cyrimex;

import org.telegram.ui.Components.BlockPopupMenu;

public final class VisibilityRunnable implements Runnable {

    static final int HIDE = 0;

    public final EditorFragment owner;

    public final BlockPopupMenu callback;

    public final int mode;

    public VisibilityRunnable(EditorFragment owner, BlockPopupMenu callback, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // HIDE hides the editor and any other mode shows it. Both paths then hide the popup menu.
        switch (mode) {
            case HIDE -> {
                owner.editor.setShown(false);
                callback.hideMenu();
            }
            default -> {
                owner.editor.setShown(true);
                callback.hideMenu();
            }
        }
    }
}
