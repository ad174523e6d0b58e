/*
 * Global-layout callback whose id decides the target: id 0 runs an AppConfig, and other ids
 * reposition a PasteableInputView's popup.
 */
package org.telegram.ui.Wallet;

import android.view.ViewTreeObserver;

public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int id;
    public final Object target;

    public PopupLayoutListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.id) {
            case 0:
                ((AppConfig) this.target).run();
                return;
            default:
                PasteableInputView pasteableInputView = (PasteableInputView) this.target;
                // The popup is repositioned only while it exists and is showing, so layout passes
                // with no popup open do nothing.
                if (pasteableInputView.popupWindow != null && pasteableInputView.popupWindow.isShowing()) {
                    pasteableInputView.updatePopupPosition();
                    return;
                }
                return;
        }
    }
}
