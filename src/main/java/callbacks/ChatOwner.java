package callbacks;

import org.telegram.ui.Cells.MessageCell;

/** The message cell that a callback redraws or acts for. */
public class ChatOwner {
    public final MessageCell cell;

    public ChatOwner(MessageCell cell) {
        this.cell = cell;
    }
}
