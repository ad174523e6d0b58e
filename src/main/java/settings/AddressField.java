package settings;

import org.telegram.ui.Components.EditTextBoldCursor;

/** A row of the import confirm dialog: mode 1 renames its item to the editor's text, mode 2 leaves it out. */
public class AddressField {
    public final int mode;
    public final sync.Base base;
    public final EditTextBoldCursor editor;

    public AddressField(int mode, sync.Base base, EditTextBoldCursor editor) {
        this.mode = mode;
        this.base = base;
        this.editor = editor;
    }
}
