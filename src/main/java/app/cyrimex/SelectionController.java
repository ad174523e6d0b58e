package app.cyrimex;

/** A text selection in the page editor: start and end offsets. */
public class SelectionController {
    public int start;
    public int end;

    /** The field the selection is in, or null. */
    public EditableText field;

    /** The field's own selection becomes the page's. */
    public void select(EditableText field, boolean notify) {
        this.field = field;
        select(field.getSelectionStart(), field.getSelectionEnd(), notify);
    }

    /** The selected text changed: the offsets follow the field's. */
    public void onContentChanged() {
        if (field != null) {
            select(field.getSelectionStart(), field.getSelectionEnd(), false);
        }
    }

    /** Selects start..end; notify tells listeners. */
    public void select(int start, int end, boolean notify) {
        this.start = start;
        this.end = end;
    }
}
