package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

import app.editor.EditorHost;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarPopupWindow;

/**
 * The editor's canvas that takes stickers picked from its popup (through ActionKeyListener): each
 * becomes an EditorHost added on top and selected.
 */
public class ActionHost extends FrameLayout {
    public ActionBarPopupWindow popupWindow;
    /** Set while a picked sticker waits to be selected. */
    public boolean selectionPending;
    public EditorHost selectedHost;

    public ActionHost(Context context) {
        super(context);
    }

    public EditorHost createEditorHost(Object parentObject, TLRPC.Document document) {
        return new EditorHost(getContext(), parentObject, document);
    }

    public void attachHost(EditorHost host) {
        addView(host, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        if (selectionPending) {
            selectedHost = host;
            selectionPending = false;
        }
    }
}
