package app.cyrimex;

/** A page row that holds one item: history finds the focused field's item through it. */
public interface RowHolderView {
    PageItem getRow();
}
