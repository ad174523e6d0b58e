package app.dispatch3;

import android.view.View;

/** A gift sheet button's click; kind 7: the plain button closes the sheet. */
public final class SheetClickListener implements View.OnClickListener {
    public final StarGiftSheet sheet;
    public final int kind;

    public SheetClickListener(StarGiftSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            sheet.dismiss();
        }
    }
}
