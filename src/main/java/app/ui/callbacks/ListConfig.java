package app.ui.callbacks;

/** List settings handed to SortComparator, which does not keep them. */
public class ListConfig {
}
