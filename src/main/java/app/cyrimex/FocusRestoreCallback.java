/*
 * Responds to the soft keyboard opening and closing on a PageLayout; host.onDetached runs first on
 * every change. On open, it stores the current text selection's view index and range on the page,
 * marks the keyboard as shown, stops scrolling and recomputes padding. On close, it copies the
 * saved values and the pending touch into locals and resets them on the page before posting one
 * focus-restoring task.
 */
package app.cyrimex;

import android.view.View;

import app.tasks3.DelayedTask;
import org.telegram.ui.Cells.TextBlockCell;
import w7.KeyboardListener;

public final class FocusRestoreCallback extends KeyboardListener {

    public final PageLayout page;
    public final PageActionListener host;

    public FocusRestoreCallback(PageLayout page, PageActionListener host) {
        this.page = page;
        this.host = host;
    }

    @Override
    public final void onKeyboardStateChanged(boolean open) {
        host.onDetached();

        PageLayout page = this.page;
        if (open) {
            // remember the selection while the keyboard is shown
            TextBlockCell c = page.textSelection;
            page.savedViewIndex = c.viewIndex;
            page.savedSelectionStart = c.selectionStart;
            page.savedSelectionEnd = c.selectionEnd;
            PageLayout.setKeyboardShown(page, true);
            page.stopScroll();
            page.updatePadding();
        } else {
            int oViewTag = page.savedViewIndex;
            int netX = page.savedSelectionStart;
            int netY = page.savedSelectionEnd;
            // These are reset to the "nothing saved" values only after being copied to locals, so
            // the posted task still receives them.
            page.savedViewIndex = -1;
            page.savedSelectionStart = -1;
            page.savedSelectionEnd = 0;
            boolean setTableCell = page.pendingTouch;
            float nx = page.pendingTouchX;
            float ny = page.pendingTouchY;
            page.pendingTouch = false;
            PageLayout.setKeyboardShown(page, false);
            page.updatePadding();

            // A pending touch takes precedence over a saved selection (view index 0 or above), and
            // a saved selection takes precedence over refocusing whatever EditableText currently
            // holds focus. Only one of the three is posted.
            if (setTableCell) {
                page.post(new TaskList(this, nx, ny, oViewTag, netY, netX));
                return;
            }

            if (oViewTag >= 0) {
                page.post(new DelayedTask(this, oViewTag, netY, netX, 2));
                return;
            }

            View nv = page.findFocus();
            if (nv instanceof EditableText) {
                EditableText et = (EditableText) nv;
                page.post(new FocusRunnable(et, 2));
            }
        }
    }

}
