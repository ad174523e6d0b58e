package callbacks;

import app.cyrimex.EditorFragment;
import app.cyrimex.PageItem;
import org.telegram.ui.Components.BotAttachView;

/** What a sheet opened from the page editor answers to: kind 3, the location picker of a map block. */
public final class EditorCallback {
    public final EditorFragment owner;
    public final PageItem item;
    public final BotAttachView sheet;
    public final int kind;

    public EditorCallback(EditorFragment owner, PageItem item, BotAttachView sheet, int kind) {
        this.owner = owner;
        this.item = item;
        this.sheet = sheet;
        this.kind = kind;
    }
}
