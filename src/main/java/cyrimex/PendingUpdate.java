package cyrimex;

import app.cyrimex.EditorFragment;

/** Runs a second after the page's last change: the page's rows are made again from its blocks. */
public final class PendingUpdate implements Runnable {
    public final EditorFragment owner;

    public PendingUpdate(EditorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.pageLayout != null) {
            owner.pageLayout.onBlocksChanged();
        }
    }
}
