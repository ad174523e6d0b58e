package app.dispatch3;

/** What shows animated entries: refresh draws them again once an entry's progress changed. */
public interface AnimatedEntryHost {
    void refresh();
}
