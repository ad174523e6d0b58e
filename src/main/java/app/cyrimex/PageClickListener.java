package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

/**
 * The add buttons of a button row (kind 0: the more button beside the buttons, kind 1: the add
 * label of an empty row): each adds one button with empty text, up to 8 a row.
 */
public final class PageClickListener implements View.OnClickListener {
    public final ButtonRowView row;
    public final int kind;

    public PageClickListener(ButtonRowView row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        PageItem item = row.block;
        if (item == null || !(item.block instanceof TL_iv.pageBlockButtonRow)) {
            return;
        }
        TL_iv.pageBlockButtonRow block = (TL_iv.pageBlockButtonRow) item.block;
        if (block.buttons.size() >= 8) {
            return;
        }
        TL_keyboard.PageButton button = new TL_keyboard.PageButton();
        button.text = new TL_iv.textEmpty();
        block.buttons.add(button);
        row.updateButtons();
        if (row.callback instanceof EditorHost) {
            PageLayout page = ((EditorHost) row.callback).fragment;
            page.delegate.onContentChanged();
        }
    }
}
