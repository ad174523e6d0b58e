/*
 * Drawable that also invalidates a separate list cell each time it invalidates itself, so that
 * cell redraws along with it.
 */
package org.telegram.ui.Wallet;

import app.animation.listeners.StarGiftDrawable;
import org.telegram.ui.Cells.ListCell;

public final class CellInvalidatingDrawable extends StarGiftDrawable {
    public final ListCell cell;

    public CellInvalidatingDrawable(ListCell view, ListCell cell) {
        super(view);
        this.cell = cell;
    }

    @Override
    public final void invalidateSelf() {
        super.invalidateSelf();
        this.cell.invalidate();
    }
}
