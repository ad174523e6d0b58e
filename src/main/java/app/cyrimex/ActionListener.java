/*
 * Relays an editor callback from a block's container view to its page, picking one of two paths by
 * the type code fixed at construction. Type 0 copies the edited text back into the page block; any
 * other code refreshes the item from the current selection. Either path then tells the owning page
 * layout that its blocks changed.
 */
package app.cyrimex;

import android.text.Editable;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.ActionCallback;

public final class ActionListener implements ActionCallback {

    public final int type;
    public final BlockContainerView owner;

    public ActionListener(BlockContainerView owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        switch (type) {
            case 0: {
                BlockContainerView editor = owner;
                // Only the text-copy path honours the lock; with no bound item there is no block
                // to write into.
                if (editor.locked || editor.item == null) return;
                editor.prepareTextUpdate();
                TL_iv.PageBlock block = editor.item.block;
                Editable text = editor.editText.getText();
                BlockContainerView.applyText(block, text);

                // The container's owner must be a PageBlockActions for the cast to hold; a null
                // owner skips the change notice, but the block is still updated.
                Object listener = editor.owner;
                if (listener != null) {
                    PageLayout.notifyBlocksChanged(((PageBlockActions) listener).page);
                }
                break;
            }
            default: {
                BlockContainerView editor = owner;
                // The selection path runs even when the container is locked.
                if (editor.item == null) return;
                editor.updateFromSelection();
                Object listener = editor.owner;
                if (listener != null) {
                    PageLayout.notifyBlocksChanged(((PageBlockActions) listener).page);
                }
                break;
            }
        }
    }
}
