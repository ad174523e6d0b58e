package app.pageeditor;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

/** Edits one button of a page's button row: its index, and the text and kind given to it. */
public class ButtonRowEditor {
    public final TL_iv.pageBlockButtonRow row;
    public final int buttonIndex;

    public ButtonRowEditor(TL_iv.pageBlockButtonRow row, int buttonIndex) {
        this.row = row;
        this.buttonIndex = buttonIndex;
    }

    public TL_iv.pageBlockButtonRow getButtonRow() {
        return row;
    }

    /** Gives the button a plain text and a kind; an index outside the row changes nothing. */
    public void applyButton(String text, TL_keyboard.InlineButtonType type) {
        if (row == null || buttonIndex < 0 || buttonIndex >= row.buttons.size()) {
            return;
        }
        TL_keyboard.PageButton button = row.buttons.get(buttonIndex);
        TL_iv.textPlain plain = new TL_iv.textPlain();
        plain.text = text;
        button.text = plain;
        button.type = type;
    }
}
