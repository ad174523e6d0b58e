package app.cyrimex;

/** A page row that holds one item: history finds the focused field's item through it. */
public interface RowHolderView {
    PageItem getRow();

    /** A row with a caption field puts the field's text into its block. */
    default void saveText() {
    }

    /** Where the row's selectable text starts among the page's, 0 for the row's own. */
    default int getSelectionOffset() {
        return 0;
    }

    /** The row's caption field, or null. */
    default EditableText getCaptionEditText() {
        return null;
    }
}
