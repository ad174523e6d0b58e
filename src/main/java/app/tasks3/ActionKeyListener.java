/*
 * Passes key and selection callbacks on to an ActionHost. A back-key press calls d(true) on the
 * popup window when one is showing, and l builds an editor host for the given object and document
 * and attaches it.
 */
package app.tasks3;

import android.view.KeyEvent;
import android.widget.PopupWindow;

import app.editor.EditorHost;
import org.telegram.messenger.z00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.e1_2;

public final class ActionKeyListener implements e1_2, z00 {

    public final ActionHost host;

    public ActionKeyListener(ActionHost host) {
        this.host = host;
    }

    @Override
    public void k(KeyEvent event) {
        PopupWindow w = host.popupWindow;
        // A repeat count of 0 limits this to the first press, so holding back down does not call d
        // again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && w != null && w.isShowing())
            host.popupWindow.d(true);
    }

    @Override
    public void l(Object object, TLRPC.Document document, Boolean scale) {
        host.selectionPending = true;
        EditorHost h = host.createEditorHost(object, document);
        if (scale) h.setScale(1.5f);
        host.attachHost(h);
    }
}
