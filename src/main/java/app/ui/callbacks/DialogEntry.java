package app.ui.callbacks;

/** A dialog row by date; SortComparator kind 10 puts newer dates first. */
public class DialogEntry {
    public int date;
    /** The view shown in place of the row's old one after a change. */
    public android.view.View nextView;
}
