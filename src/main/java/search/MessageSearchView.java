package search;

import org.telegram.ui.Components.bp0;

/** A list of found messages: selection chooses among them unless E1 (selecting is locked) is set. */
public class MessageSearchView {
    public bp0 selection;
    public boolean E1;
}
