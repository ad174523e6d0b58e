/*
 * Puts the caret into a page item's block once the view is ready. It finds the view for the item,
 * focuses its edit text and sets the selection to the stored position, clamped to the text length.
 */
package app.cyrimex;

import org.telegram.ui.Components.EditTextBoldCursor;

public final class CaretRunnable implements Runnable {

    static final int HANDLE_PRESS_1 = 1;

    static final int HANDLE_ENTER_3 = 3;

    static final int DELETE = 0;

    public final PageLayout page;

    public final int position;

    public final int mode;

    public final PageItem item;

    public CaretRunnable(PageLayout page, PageItem item, int position, int mode) {
        this.mode = mode;
        this.page = page;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        var view = switch (mode) {
            // For modes 1 and 0 a null item gives no view, so nothing happens; other modes pass
            // the item to the lookup as it is.
            case HANDLE_PRESS_1, DELETE -> item == null ? null : page.findViewForItem(item);
            default -> page.findViewForItem(item);
        };
        // Views other than a BlockContainerView are ignored.
        if (view instanceof BlockContainerView block) {
            block.focusEditText();
            EditTextBoldCursor edit = switch (mode) {
                case HANDLE_PRESS_1, DELETE -> block.getEditText();
                case HANDLE_ENTER_3 -> block.getEditText();
                default -> block.getEditText();
            };
            int len = block.getEditText().length();
            switch (mode) {
                case HANDLE_PRESS_1, DELETE -> edit.setSelection(Math.min(position, len));
                // This branch also clamps at 0: position -2 with length 5 gives 0, and position 9
                // gives 5. Modes 1 and 0 clamp only the upper end.
                default -> edit.setSelection(Math.max(0, Math.min(position, len)));
            }
        }
    }
}
