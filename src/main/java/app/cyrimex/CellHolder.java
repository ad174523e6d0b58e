package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/** A table cell and its text field. */
public class CellHolder {
    public final TL_iv.pageTableCell cell;
    public final CellEditText editText;

    public CellHolder(TL_iv.pageTableCell cell, CellEditText editText) {
        this.cell = cell;
        this.editText = editText;
    }
}
