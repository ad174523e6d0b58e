package app.cyrimex;

import android.text.Editable;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.ActionCallback;

/**
 * Type 0 writes the edited text into the selected block, and other types refresh from the
 * selection. Both then notify the page.
 */
public final class ActionListener implements ActionCallback {

    public final int type;
    public final BlockEditor owner;

    public ActionListener(BlockEditor owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        switch (type) {
            case 0: {
                BlockEditor editor = owner;
                // A locked editor or an empty selection ignores text edits. The default branch
                // does not check the lock.
                if (editor.locked || editor.selected == null) return;
                editor.prepareTextUpdate();
                TL_iv.PageBlock block = editor.selected.block;
                Editable text = editor.editText.getText();
                BlockEditor.applyText(block, text);

                BlockEditorListener listener = editor.listener;
                if (listener != null) {
                    PageLayout.notifyBlocksChanged(((ListenerAdapter) listener).page);
                }
                break;
            }
            default: {
                BlockEditor editor = owner;
                if (editor.selected == null) return;
                editor.updateFromSelection();
                BlockEditorListener listener = editor.listener;
                if (listener != null) {
                    PageLayout.notifyBlocksChanged(((ListenerAdapter) listener).page);
                }
                break;
            }
        }
    }
}
